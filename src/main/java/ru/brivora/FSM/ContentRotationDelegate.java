package ru.brivora.FSM;

import ru.brivora.domain.Content;

/**
 * The content the rotation states play: what there is, which video comes next, and the player.
 */
public interface ContentRotationDelegate {
    boolean hasContent();
    boolean hasInteractiveContent();
    Content scheduledContent();
    Content interactiveContent();
    void openVideo(Content content);
    void startPlayback();
    void stopPlayback();
    void requestContent();
    void notifyInteractiveContentStarted();

    /**
     * No-op default: no content, and the player calls do nothing.
     */
    ContentRotationDelegate EMPTY = new ContentRotationDelegate() {
        @Override public boolean hasContent() { return false; }
        @Override public boolean hasInteractiveContent() { return false; }
        @Override public Content scheduledContent() { return null; }
        @Override public Content interactiveContent() { return null; }
        @Override public void openVideo(Content content) { }
        @Override public void startPlayback() { }
        @Override public void stopPlayback() { }
        @Override public void requestContent() { }
        @Override public void notifyInteractiveContentStarted() { }
    };
}
