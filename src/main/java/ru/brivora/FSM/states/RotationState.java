/*
 * Owns the rotation layer view. Entry logs and then calls invalidate, which shows that layer alone
 * through the holder's general views control, but only once the holder is ready.
 */
package ru.brivora.FSM.states;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.FSM.AppState;
import ru.brivora.R;
import ru.brivora.domain.stats.EventType;

public class RotationState extends AppState{

    public RotationState(String name){
        super(name);
    }

    public RotationState(){
        super("RotationState");
    }

        @Override
    protected void setupViewIDs(){
        handledViewsIDs = new int[]{R.id.rotationLayer};
    }

    @Override
    public Action onEnter(){
        return new Action() {
            /**
             * Perform this action with no arguments
             */
            @Override public void doIt(){
                Log.d("FSM", "Rotation: onEnter()");
                invalidate();
            }
        };
    }

    /**
     * While holder.isReady() is false nothing is shown, and a later invalidate call is needed to
     * show the layer; showExclusive receives only R.id.rotationLayer.
     */
    @Override
    public void invalidate(){
        if (holder.isReady()){
            holder.getGeneralViewsControl().showExclusive(handledViewsIDs);
        }
    }

    @Override
    public EventType getRunningEvent(){
        return EventType.RUNNING;
    }
}
