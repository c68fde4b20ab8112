/*
 * Rotation state that plays the scheduled content on the videoLayer view. On entry it calls
 * invalidate(), arms BackToSafe with 180000, then fetches the scheduled content, opens it and
 * starts playback. On exit it stops playback.
 */
package ru.brivora.FSM.states.rotation;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.FSM.AppState;
import ru.brivora.R;
import ru.brivora.domain.Content;
import ru.brivora.views.RotationLayer;

public class ScheduledVideoState extends AppState {
    public ScheduledVideoState(){
        super("ScheduledVideoState");
    }
    public ScheduledVideoState(String name) {
        super(name);
    }

    @Override
    protected void setupViewIDs() {
        handledViewsIDs = new int[]{R.id.videoLayer};
    }

    @Override
    public Action onEnter() {
        return new Action() {
            @Override
            public void doIt() {
                Log.d("FSM", "Scheduled: onEnter()");
                invalidate();

                holder.timersControl().scheduleTimer(RotationLayer.Timer.BackToSafe.id(), 180000);

                // Unlike InteractiveVideoState there is no availability check here, so whatever
                // scheduledContent() returns, null included, goes straight to openVideo.
                Content content = holder.contentRotationControl().scheduledContent();
                holder.contentRotationControl().openVideo(content);
                holder.contentRotationControl().startPlayback();
            }
        };
    }

    @Override
    public Action onExit() {
        return new Action() {
            @Override
            public void doIt() {
                // Playback is stopped on every exit from this state, whatever the next state is.
                holder.contentRotationControl().stopPlayback();
            }
        };
    }
}
