package ru.brivora.FSM;

import android.util.Log;

import com.github.oxo42.stateless4j.StateConfiguration;
import com.github.oxo42.stateless4j.StateMachine;
import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.delegates.Action;
import com.github.oxo42.stateless4j.delegates.Action1;
import com.github.oxo42.stateless4j.delegates.Action2;
import com.github.oxo42.stateless4j.delegates.Func;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.brivora.FSM.states.ErrorState;
import ru.brivora.FSM.states.InitialState;
import ru.brivora.FSM.states.RotationState;
import ru.brivora.FSM.states.UpdatingState;
import ru.brivora.R;
import ru.brivora.app.SharedProperties;

/**
 * The rotation screen's state machine (stateless4j) with its base states; subclasses add the
 * rotation substates (createRotationStates) and the transitions (setupTransitions). The screen
 * joins the delegates the states act through and fires the triggers.
 */
public class AppStateHolder {
    private static final String TAG = "FSM";

    public interface StateListener {
        void onStateChanged(AppState state);
    }

    protected final SharedProperties appProps;

    /** Rotation substates by key, filled by createRotationStates. */
    protected final Map<String, AppState> rotationStates = new LinkedHashMap<>();

    public final AppState INITIAL = new InitialState();
    public final AppState MODAL_UPDATING = new UpdatingState();
    public final AppState ERROR = new ErrorState();
    public final AppState AIRPLANE_MODE = new AppState("AirplaneModeState") {
        @Override
        protected void setupViewIDs() {
            handledViewsIDs = new int[]{R.id.airplaneLayer};
        }
    };
    public final AppState EXIT_ROTATION = new AppState("ExitRotationState") {
        @Override
        public Action onEnter() {
            return new Action() {
                @Override public void doIt() {
                    Log.d(TAG, "ExitRotation: onEnter()");
                    holder.exitRotationAction.run();
                }
            };
        }
    };
    public final AppState ROTATION_STATE = new RotationState();

    private final StateMachineConfig<AppState, Trigger> config = new StateMachineConfig<>();
    private final StateMachine<AppState, Trigger> machine;
    private AppState state = INITIAL;

    private ViewsControlDelegate generalViewsControl = ViewsControlDelegate.EMPTY;
    private TimersDelegate timersControl = TimersDelegate.EMPTY;
    private PricetagsInfoDelegate pricetagsInfo = PricetagsInfoDelegate.EMPTY;
    private ContentRotationDelegate contentRotationControl = ContentRotationDelegate.EMPTY;
    private Runnable exitRotationAction = new Runnable() {
        @Override public void run() {
        }
    };
    private StateListener stateListener;

    public AppStateHolder(SharedProperties appProps) {
        this.appProps = appProps;
        createRotationStates();
        for (AppState s : allStates()) {
            s.setHolder(this);
        }
        setupTransitions();
        // Entry and exit hooks of the view states; EXIT_ROTATION's entry is joined by the
        // transitions the subclass sets up.
        for (AppState s : allStates()) {
            if (s != EXIT_ROTATION) {
                config.configure(s).onEntry(s.onEnter()).onExit(s.onExit());
            }
        }
        machine = new StateMachine<>(INITIAL, new Func<AppState>() {
            @Override public AppState call() {
                return state;
            }
        }, new Action1<AppState>() {
            @Override public void doIt(AppState newState) {
                state = newState;
                Log.d(TAG, "state " + newState);
                if (stateListener != null) {
                    stateListener.onStateChanged(newState);
                }
            }
        }, config);
        machine.onUnhandledTrigger(new Action2<AppState, Trigger>() {
            @Override public void doIt(AppState s, Trigger t) {
                Log.d(TAG, "ignored " + t + " in " + s);
            }
        });
    }

    protected void createRotationStates() {
    }

    protected void setupTransitions() {
    }

    /**
     * The configuration of one state, to chain its transitions on.
     */
    protected StateConfiguration<AppState, Trigger> setupDefault(AppState state) {
        return config.configure(state);
    }

    private List<AppState> baseStates() {
        List<AppState> list = new ArrayList<>();
        list.add(INITIAL);
        list.add(MODAL_UPDATING);
        list.add(ERROR);
        list.add(AIRPLANE_MODE);
        list.add(EXIT_ROTATION);
        list.add(ROTATION_STATE);
        return list;
    }

    private List<AppState> allStates() {
        List<AppState> list = baseStates();
        list.addAll(rotationStates.values());
        return list;
    }

    public void fire(Trigger trigger) {
        Log.d(TAG, "fire " + trigger + " in " + state);
        machine.fire(trigger);
    }

    public AppState getState() {
        return state;
    }

    public boolean isInState(AppState s) {
        return machine.isInState(s);
    }

    public AppState rotationState(String key) {
        return rotationStates.get(key);
    }

    /** True once the screen's views are joined. */
    public boolean isReady() {
        return generalViewsControl != ViewsControlDelegate.EMPTY;
    }

    public ViewsControlDelegate getGeneralViewsControl() {
        return generalViewsControl;
    }

    /**
     * Joins the screen's views: the base states' views form one exclusive set, the rotation
     * substates' views another.
     */
    public void setGeneralViewsControl(ViewsControlDelegate control) {
        control.prepareControlledViewsSet(collectIDs(baseStates()));
        control.prepareControlledViewsSet(collectIDs(new ArrayList<>(rotationStates.values())));
        generalViewsControl = control;
    }

    private static int[] collectIDs(List<AppState> states) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (AppState s : states) {
            for (int id : s.getHandledViewsIDs()) {
                ids.add(id);
            }
        }
        int[] result = new int[ids.size()];
        int i = 0;
        for (int id : ids) {
            result[i++] = id;
        }
        return result;
    }

    public TimersDelegate timersControl() {
        return timersControl;
    }

    public void setTimersControl(TimersDelegate timers) {
        timersControl = timers;
    }

    public PricetagsInfoDelegate pricetagsInfo() {
        return pricetagsInfo;
    }

    public void setPricetagsInfo(PricetagsInfoDelegate info) {
        pricetagsInfo = info;
    }

    public ContentRotationDelegate contentRotationControl() {
        return contentRotationControl;
    }

    public void setContentRotationControl(ContentRotationDelegate control) {
        contentRotationControl = control;
    }

    public void setExitRotationAction(Runnable action) {
        exitRotationAction = action;
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }
}
