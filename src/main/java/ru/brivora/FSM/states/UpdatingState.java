package ru.brivora.FSM.states;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.FSM.AppState;
import ru.brivora.R;
import ru.brivora.domain.stats.EventType;

/**
 * Modal state while an update runs; it shows the updating layer.
 */
public class UpdatingState extends AppState{

    public UpdatingState(String name){
        super(name);
    }

    public UpdatingState(){
        super("UpdatingState");
    }

    @Override
    protected void setupViewIDs(){
        handledViewsIDs = new int[]{R.id.updatingLayer};
    }

    @Override
    public Action onEnter(){
        return new Action() {
            /**
             * Perform this action with no arguments
             */
            @Override public void doIt(){
                Log.d("FSM", "Updating: onEnter()");
                // Refreshes the views on entry so the updating layer is displayed.
                invalidate();
            }
        };
    }

    @Override
    public EventType getRunningEvent(){
        // An entry is counted as a RUNNING event, as an ordinary running state's is.
        return EventType.RUNNING;
    }

}
