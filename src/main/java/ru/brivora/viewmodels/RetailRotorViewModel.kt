/*
 * Drives a retail screen through setup steps, a settings form and video rotation using a
 * KStateMachine, and publishes the current step as a mode in uiState for the UI to render. The UI
 * sends events through the public methods. A ticker started in init with a one-second period sends
 * TimerEvent, and also sends LaunchLockerEvent when the locker stops. A counter inside the machine
 * builder counts those ticks and is reset by touches and by entry to states that show a setup or
 * settings screen. Once the counter reaches CLOSE_PREFS_AFTER_IDLE_SEC, the guarded timer
 * transitions finish the machine, and onFinished picks the closing mode from the event that
 * finished it.
 */
package ru.brivora.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.nsk.kstatemachine.state.DefaultState
import ru.nsk.kstatemachine.event.Event
import ru.nsk.kstatemachine.state.FinalState
import ru.nsk.kstatemachine.statemachine.StateMachine
import ru.nsk.kstatemachine.state.addFinalState
import ru.nsk.kstatemachine.state.addInitialState
import ru.nsk.kstatemachine.state.addState
import ru.nsk.kstatemachine.statemachine.createStdLibStateMachine
import ru.nsk.kstatemachine.statemachine.processEventBlocking
import ru.nsk.kstatemachine.state.onEntry
import ru.nsk.kstatemachine.state.onFinished
import ru.nsk.kstatemachine.transition.onTriggered
import ru.nsk.kstatemachine.state.transition
import ru.nsk.kstatemachine.state.transitionOn
import ru.brivora.activities.PrefsActivity.Companion.CLOSE_PREFS_AFTER_IDLE_SEC
import ru.brivora.app.SharedProperties
import ru.brivora.providers.AutostartInfoProvider
import ru.brivora.providers.DeviceInfoProvider
import ru.brivora.providers.LockerInfoProvider
import ru.brivora.providers.PermissionsInfoProvider
import ru.brivora.utils.tickerFlow

/**
 * The locker and permission providers are queried by the state entry checks and the ticker, not
 * only by the public getters.
 */
@HiltViewModel
class RetailRotorViewModel @Inject constructor(
    private val prefs: SharedProperties,
    private val autostartInfoProvider: AutostartInfoProvider,
    private val deviceInfoProvider: DeviceInfoProvider,
    internal val lockerInfoProvider: LockerInfoProvider,
    internal val permissionsInfoProvider: PermissionsInfoProvider
) : ViewModel() {
    /**
     * setMode is the only writer of this flow; it replaces only the mode and keeps the other
     * fields of the current state.
     */
    private val _uiState = MutableStateFlow(RetailRotorUiState())
    val uiState: StateFlow<RetailRotorUiState> = _uiState.asStateFlow()
    // События для StateMachine
    sealed class Events : Event {
        object LaunchSettingEvent : Events()
        object LaunchLockerEvent : Events()
        object RotationEvent : Events()
        object CloseEvent : Events()
        object TouchEvent : Events()
        object TimerEvent : Events()
        object NextEvent : Events()
        object PrevEvent : Events()
        // Only SettingsState handles this event; it is a self-transition that re-runs its entry,
        // so resuming resets the idle counter and re-publishes the Settings mode.
        object OnResumeEvent : Events()
    }
    // Состояния машины
    sealed class States: DefaultState() {
        object InitialState : States()
        object PermissionsSetupState : States()
        object AutostartSetupState : States()
        object SetupState : States()
        object OverlaySetupState : States()
        object SettingsState : States()
        object RotationState : States()
        /**
         * Being a FinalState, entering ExitState finishes the machine, which runs onFinished.
         */
        object ExitState : States(), FinalState
    }
    val machine = createStdLibStateMachine {
        logger = StateMachine.Logger { Log.d(this::class.qualifiedName, it()) }
        // A single counter captured by every state's closures. It holds the number of ticks since
        // the last touch or setup entry, so it is shared across state changes unless an entry
        // resets it.
        var idleCounter = 0
        // Начальное состояние
        addInitialState(States.InitialState) {
            onEntry {
                // Both the missing-permissions case and the locker-not-running case send
                // NextEvent, which leads to SetupState. Only when both checks pass does the
                // machine start directly in RotationState.
                if (!permissionsInfoProvider.hasAllPermissions()) machine.processEvent(Events.NextEvent)
                else if (!lockerInfoProvider.lockerIsRunning()) machine.processEvent(Events.NextEvent)
                else  machine.processEvent(Events.RotationEvent)
            }
            transition<Events.NextEvent> { targetState  = States.SetupState }
            transition<Events.RotationEvent> { targetState = States.RotationState }
        }
        // Состояние: диалог разрешений
        addState(States.PermissionsSetupState) {
            onEntry {
                // If permissions are already granted, this step is skipped by sending NextEvent on
                // to SettingsState, and the counter is left untouched.
                if (!permissionsInfoProvider.hasAllPermissions()) {
                    idleCounter = 0
                    setMode(RetailRotorUiMode.PermissionsSetup)
                } else {
                    machine.processEvent(Events.NextEvent)
                }
            }
            transition<Events.NextEvent> { targetState = States.SettingsState }
            transition<Events.CloseEvent> { targetState = States.ExitState }
            transition<Events.TimerEvent> {
                // Ticks are counted once per second, so with a limit of 30 the thirtieth counted
                // tick without a touch or reset lets this transition fire and exit.
                guard = {idleCounter>=CLOSE_PREFS_AFTER_IDLE_SEC}
                targetState = States.ExitState
            }
        }
        // Состояние разрешения отображения поверх других окон
        addState(States.OverlaySetupState){
            // This log runs once while the machine is being built, not each time the state is
            // entered.
            Log.d("STATEMACHINE", "OverlaySetupState ")
            onEntry {
                idleCounter = 0
                setMode(RetailRotorUiMode.OverlaySetup)
            }
            transition<Events.NextEvent> { targetState = States.SetupState }
            transition<Events.CloseEvent> { targetState = States.ExitState }
            transition<Events.TimerEvent> {
                guard = {idleCounter>=CLOSE_PREFS_AFTER_IDLE_SEC}
                targetState = States.ExitState
            }
        }
        // Состояние Проверка запущен ли локер
        addState(States.SetupState) {
            Log.d("STATEMACHINE", "LockerSetupState ")
            onEntry {
                // A running locker skips this screen and goes on to SettingsState; otherwise the
                // counter restarts and the locker setup screen is shown.
                if (lockerInfoProvider.lockerIsRunning()) {
                    machine.processEvent(Events.NextEvent)
                } else {
                    idleCounter = 0
                    setMode(RetailRotorUiMode.LockerSetup)
                }
            }
            transition<Events.NextEvent> { targetState = States.SettingsState }
            transition<Events.CloseEvent> { targetState = States.ExitState }
            transition<Events.TimerEvent> {
                guard = {idleCounter>=CLOSE_PREFS_AFTER_IDLE_SEC}
                targetState = States.ExitState}
        }
        // Состояние: окно настроек
        addState(States.SettingsState) {
            onEntry {
                Log.d("STATEMACHINE", "START_SettingsState")
                idleCounter = 0
                setMode(RetailRotorUiMode.Settings)
            }
            transition<Events.OnResumeEvent> { targetState = States.SettingsState }
            // From settings, NextEvent goes to the permissions check. That check comes straight
            // back here when nothing is missing, which re-enters SettingsState.
            transition<Events.NextEvent> { targetState = States.PermissionsSetupState }
            transition<Events.LaunchSettingEvent> { targetState = States.OverlaySetupState }
            transition<Events.LaunchLockerEvent> { targetState = States.SetupState}
            transition<Events.CloseEvent> {
                Log.d("STATEMACHINE", "STOP_SettingsState")
                targetState = States.ExitState }
            transition<Events.RotationEvent> {
                // With invalid settings the guard fails, the RotationEvent is dropped and the
                // settings screen stays.
                guard = { settingsAreValid() }
                targetState = States.RotationState
            }
            // Uses a lambda target but has the same idle exit rule as the setup states.
            transitionOn<Events.TimerEvent> {
                guard = { idleCounter >= CLOSE_PREFS_AFTER_IDLE_SEC }
                targetState = { States.ExitState }
            }
        }

        // Состояние: запущен плейлист
        addState(States.RotationState) {
            onEntry {
                setMode(RetailRotorUiMode.Rotation)
                Log.d("STATEMACHINE", "START_ROTATION")
            }
            transition<Events.CloseEvent> {
                Log.d("STATEMACHINE", "EXIT_ROTATION")
                targetState = States.ExitState
            }
            // Rotation defines no idle exit; its own timer transition has no target and only logs.
            transition<Events.TimerEvent> {
                onTriggered {
                    Log.d("STATEMACHINE", "TIMER ROTATION")
                }
            }
        }

        // Финальное состояние (выход)
        addFinalState(States.ExitState)
        // Завершение машины: режим закрытия зависит от причины выхода
        onFinished {
            // Only the idle-guarded transitions reach ExitState on a TimerEvent, so this branch
            // marks an idle timeout. A CloseEvent gives the plain Close mode.
            if (it.event is Events.TimerEvent) {
                Log.d("STATEMACHINE", "CLOSE_AFTERIDLE")
                setMode(RetailRotorUiMode.CloseAfterIdle)
            } else {
                Log.d("STATEMACHINE", "CLOSE_RETAILROTOR_UI")
                setMode(RetailRotorUiMode.Close)
            }
            idleCounter = 0
        }
        // Обработчики внешних событий
        transition<Events.TimerEvent> {
            onTriggered {
                // The post-increment inside the log string is what advances the idle counter, and
                // the logged value is the count before the increase.
                Log.d("STATEMACHINE", "TIMER_MACHINE ${idleCounter++}")
            }
        }
        transition<Events.TouchEvent> {
            onTriggered {
                Log.d("STATEMACHINE", "TOUCH_MACHINE")
                // Any touch restarts the idle count, whatever the active state.
                idleCounter = 0
            }
        }
    }

    // Вспомогательные методы
    internal fun setMode(uiMode: RetailRotorUiMode) {
        _uiState.update {
            it.copy( mode = uiMode )
        }
    }

    /**
     * Valid means itemNo parses as an Int and showcaseCode is non-empty, both read with an empty
     * fallback. For example, "12" with "A1" passes, while "12a" or an empty code fails.
     */
    internal fun settingsAreValid():Boolean{
        val itemNo = prefs.itemNo.getOr("")
        return itemNo.isNotEmpty() && itemNo.toIntOrNull()!=null && prefs.showcaseCode.getOr("").isNotEmpty()
    }

    // Публичные методы
    fun goToVideo() { machine.processEventBlocking(Events.RotationEvent) }
    /**
     * The public methods send their event synchronously on the caller's thread through
     * processEventBlocking. What each event does depends on the active state.
     */
    fun onTouch(){    machine.processEventBlocking(Events.TouchEvent) }
    fun lockerIsRunning(): Boolean = lockerInfoProvider.lockerIsRunning()
    fun goToNext()=   machine.processEventBlocking(Events.NextEvent)
    fun goPrev()= machine.processEventBlocking(Events.PrevEvent)
    fun tryClose()=   machine.processEventBlocking(Events.CloseEvent)
    /**
     * Only SettingsState reacts, moving to OverlaySetupState; NextEvent from there returns to
     * SetupState.
     */
    fun launchFromHome()=machine.processEventBlocking(Events.LaunchSettingEvent)
    /**
     * Only SettingsState reacts, moving to SetupState, which re-checks the locker before showing
     * anything.
     */
    fun launchFromLocker()=machine.processEventBlocking(Events.LaunchLockerEvent)
    fun onResume()=machine.processEventBlocking(Events.OnResumeEvent)

    fun getDeviceId(): String = deviceInfoProvider.getDeviceId()
    fun getMac(): String = deviceInfoProvider.getMac()
    fun getVersion(): String = deviceInfoProvider.getBrivoraVersion()

    // Таймер автоматического выхода
    init {
        viewModelScope.launch {
            var lockerWasRunning = true
            tickerFlow(this,1.seconds)
                .collect {
                    // The timer event is processed before the locker check, so the idle exit is
                    // decided before any LaunchLockerEvent on the same tick.
                    machine.processEventBlocking(Events.TimerEvent)
                    // The first tick that finds the locker not running, at start or after it
                    // stopped, also sends LaunchLockerEvent, which SettingsState handles by moving
                    // to SetupState; from the other states this event has no transition. Settings
                    // opened past locker setup then stay open.
                    val lockerRunning = lockerInfoProvider.lockerIsRunning()
                    if (lockerWasRunning && !lockerRunning)
                        machine.processEventBlocking(Events.LaunchLockerEvent)
                    lockerWasRunning = lockerRunning
                }
        }
    }


}
