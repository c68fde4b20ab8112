/*
 * Rotation state for the infoLayer view. On entry it arms the BackToSafe timer with 30000 and
 * calls invalidate(), without touching content or playback.
 */
package ru.brivora.FSM.states.rotation;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.FSM.AppState;
import ru.brivora.R;
import ru.brivora.views.RotationLayer;

public class PricetagState extends AppState {
    public PricetagState(){
        super("PricetagState");
    }
    public PricetagState(String name) {
        super(name);
    }

    @Override
    protected void setupViewIDs() {
        handledViewsIDs = new int[]{R.id.infoLayer};
    }

    @Override
    public Action onEnter() {
        return new Action() {
            @Override
            public void doIt() {
                Log.d("FSM", "Pricetag: onEnter()");

                // The 30000 here is a sixth of the 180000 that the video states pass for the same
                // timer.
                holder.timersControl().scheduleTimer(RotationLayer.Timer.BackToSafe.id(), 30000);
                invalidate();
            }
        };
    }
}
