package ru.brivora.FSM;

/**
 * What moves the rotation screen's machine: the views being in place, touches, the rotation
 * layer's timers, the end of a video, the update and content events, airplane mode.
 */
public enum Trigger {
    Ready,
    AirplaneModeEnabled,
    UpdateStarted,
    UpdateFinished,
    ProductInfoChanged,
    ContentChanged,
    NoContent,
    Touch,
    StartVideoTimerFired,
    OLEDProtectionTimerFired,
    VideoPlaybackEnded
}
