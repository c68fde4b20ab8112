/*
 * State with no views of its own: entry logs and calls invalidate, and it reports RUNNING as its
 * running event.
 */
package ru.brivora.FSM.states;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.FSM.AppState;
import ru.brivora.domain.stats.EventType;

public class PricelistState extends AppState{

    public PricelistState(String name){
        super(name);
    }

    public PricelistState(){
        super("PricelistState");
    }

    @Override
    protected void setupViewIDs(){
        // An empty ID array, so this state claims no views.
        handledViewsIDs = new int[]{};
    }

    @Override
    public Action onEnter(){
        return new Action() {
            /**
             * Perform this action with no arguments
             */
            @Override public void doIt(){
                Log.d("FSM", "Pricelists: onEnter()");
                invalidate();
            }
        };
    }

    /**
     * Same RUNNING value as the other states shown, so statistics do not tell this state apart.
     */
    @Override
    public EventType getRunningEvent(){
        // Reports RUNNING, the default running event.
        return EventType.RUNNING;
    }
}
