/*
 * Rotation state that shows the infoLayerSafe view and is reported as a clock-mode event. Entering
 * it cancels the BackToSafe timer that the video and price-tag states arm, calls invalidate(), and
 * then asks the content rotation control for new content.
 */
package ru.brivora.FSM.states.rotation;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.FSM.AppState;
import ru.brivora.R;
import ru.brivora.domain.stats.EventType;
import ru.brivora.views.RotationLayer;

public class OLEDState extends AppState {

    public OLEDState(){
        super("OLEDState");
    }
    public OLEDState(String name) {
        super(name);
    }

    @Override
    protected void setupViewIDs() {
        handledViewsIDs = new int[]{R.id.infoLayerSafe};
    }

    @Override
    public Action onEnter() {
        return new Action() {
            @Override
            public void doIt() {
                Log.d("FSM", "OLED: onEnter()");
                // Because this runs on entry, a BackToSafe timer armed by an earlier state does
                // not stay pending while this state is active.
                holder.timersControl().cancelTimer(RotationLayer.Timer.BackToSafe.id());
                invalidate();
                holder.contentRotationControl().requestContent();
            }
        };
    }

    @Override
    public EventType getRunningEvent() {
        // Each entry into this state is counted as a CLOCKMODE event.
        return EventType.CLOCKMODE;
    }
}
