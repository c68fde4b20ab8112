package ru.brivora.FSM;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.domain.stats.EventType;

/**
 * One state of the rotation screen's machine: the views it shows (handledViewsIDs) and the hooks
 * run on entry and exit. The holder joins itself to every state it configures.
 */
public class AppState {
    private final String name;

    protected int[] handledViewsIDs = new int[]{};

    protected AppStateHolder holder;

    public AppState(String name) {
        this.name = name;
        setupViewIDs();
    }

    /**
     * Sets handledViewsIDs; the default handles no views.
     */
    protected void setupViewIDs() {
    }

    void setHolder(AppStateHolder holder) {
        this.holder = holder;
    }

    public int[] getHandledViewsIDs() {
        return handledViewsIDs;
    }

    public Action onEnter() {
        return new Action() {
            @Override public void doIt() {
                invalidate();
            }
        };
    }

    public Action onExit() {
        return new Action() {
            @Override public void doIt() {
            }
        };
    }

    /**
     * Shows this state's views and hides the others of their set.
     */
    public void invalidate() {
        holder.getGeneralViewsControl().showExclusive(handledViewsIDs);
    }

    public EventType getRunningEvent() {
        return EventType.RUNNING;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
