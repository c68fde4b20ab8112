/*
 * Rotation state for interactive video on the videoLayer view. Its entry action arms the
 * BackToSafe timer, calls invalidate(), opens the interactive content only when one is available,
 * and then always starts playback and announces the start.
 */
package ru.brivora.FSM.states.rotation;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.FSM.AppState;
import ru.brivora.R;
import ru.brivora.domain.Content;
import ru.brivora.views.RotationLayer;

public class InteractiveVideoState extends AppState {
    public InteractiveVideoState(){
        super("InteractiveVideoState");
    }
    public InteractiveVideoState(String name) {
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
                Log.d("FSM", "Interactive: onEnter()");

                // Uses the same 180000 value as ScheduledVideoState and is set before the content
                // check, so the timer is armed whether or not interactive content exists.
                holder.timersControl().scheduleTimer(RotationLayer.Timer.BackToSafe.id(), 180000);

                invalidate();
                if(holder.contentRotationControl().hasInteractiveContent()){
                    Content content = holder.contentRotationControl().interactiveContent();
                    holder.contentRotationControl().openVideo(content);
                }
                // Also runs when no interactive content was opened above, in which case playback
                // starts without a new openVideo call.
                holder.contentRotationControl().startPlayback();
                holder.contentRotationControl().notifyInteractiveContentStarted();
            }
        };
    }
}
