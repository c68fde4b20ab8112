package ru.brivora.FSM.states;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.FSM.AppState;
import ru.brivora.R;
import ru.brivora.domain.stats.EventType;

/**
 * Shown when the machine cannot rotate; it displays only the no-videos layer.
 */
public class ErrorState extends AppState{

    public ErrorState(String name){
        super(name);
    }

    public ErrorState(){
        super("ErrorState");
    }

    @Override
    protected void setupViewIDs() {
        handledViewsIDs = new int[]{R.id.noVideosLayer};
    }

    @Override
    public Action onEnter(){
        return new Action() {
            /**
             * Perform this action with no arguments
             */
            @Override public void doIt(){
                Log.d("FSM", "Error: onEnter()");
                // Refreshes the views for this state each time it is entered.
                invalidate();
            }
        };
    }

    /**
     * Reports RUNNING, the default, so an error is not counted as an event type of its own.
     */
    @Override
    public EventType getRunningEvent(){
        return EventType.RUNNING;
    }
}
