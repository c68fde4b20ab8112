package ru.brivora.alarm

import android.app.Application
import ru.brivora.receivers.Waker

object AlarmUtils {
    /** How long the app may stay out of the front before the wake alarm brings it back. */
    const val WAKEUP_DELAY_MS = 60_000L

    /**
     * Arms the wake alarm (see [Waker]) to fire [WAKEUP_DELAY_MS] from now, replacing a pending one.
     */
    @JvmStatic
    fun setupWakeup(application: Application) {
        Waker.setAlarmAt(application, System.currentTimeMillis() + WAKEUP_DELAY_MS)
    }
}
