/*
 * Builds the app's state machine: it registers four rotation states under string keys, then wires
 * stateless4j transitions between them and the inherited INITIAL, MODAL_UPDATING, ERROR,
 * AIRPLANE_MODE, ROTATION_STATE and EXIT_ROTATION states. setupTransitions reads the rotation
 * states back under the same keys that createRotationStates uses, so a key that does not match
 * yields a null state. Each guard and dynamic destination is a callback that reads model, content
 * and pricetag availability when the trigger fires, not when the machine is configured.
 */
package ru.brivora.FSM;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;
import com.github.oxo42.stateless4j.delegates.Func;
import com.github.oxo42.stateless4j.delegates.FuncBoolean;

import ru.brivora.FSM.states.rotation.InteractiveVideoState;
import ru.brivora.FSM.states.rotation.OLEDState;
import ru.brivora.FSM.states.rotation.PricetagState;
import ru.brivora.FSM.states.rotation.ScheduledVideoState;
import ru.brivora.app.SharedProperties;
import ru.brivora.domain.Content;
import ru.brivora.views.RotationLayer;

public class FlavoredAppStateHolder extends AppStateHolder {
    public FlavoredAppStateHolder(SharedProperties appProps) {
        super(appProps);
    }

    /**
     * Asks the pricetags delegate anew on each call rather than caching, so every guard below sees
     * the current answer.
     */
    boolean hasPricetags(){
        return pricetagsInfo().hasPricetagsForCurrentOrientation();
    }

    /**
     * The four keys put here are the exact strings setupTransitions looks up.
     */
    @Override
    protected void createRotationStates() {
        rotationStates.put("OLED", new OLEDState());
        rotationStates.put("PRICETAG", new PricetagState());
        rotationStates.put("INTERACTIVE_VIDEO", new InteractiveVideoState());
        // Scheduled video is defined inline with its own entry and exit hooks.
        rotationStates.put("SCHEDULED_VIDEO", new ScheduledVideoState(){
                    /**
                     * @return the action that will be executed upon entry to this state
                     */
                    @Override public Action onEnter(){
                        return new Action() {
                    /**
                     * Perform this action with no arguments
                     */
                    @Override public void doIt(){
                        Log.d("FSM", "Scheduled: onEnter()");
                        // invalidate runs before the content check, so the state refreshes even
                        // when no video is started.
                        invalidate();
                        // Video is started only while there is content to show.
                        if (holder.contentRotationControl().hasContent()) {        //пока есть что показывать - запускаем видео
                            // Arms the BackToSafe timer for 3 * 60 * 1000 = 180000 ms, three
                            // minutes; each reentry into this state runs onEnter again and re-arms
                            // it.
                            holder.timersControl().scheduleTimer(RotationLayer.Timer.BackToSafe.id(),3 * 60 * 1000);
                            // The scheduled content is read at entry, opened, and only then
                            // played, so startPlayback acts on the video just opened.
                            Content content = holder.contentRotationControl().scheduledContent();
                            holder.contentRotationControl().openVideo(content);
                            holder.contentRotationControl().startPlayback();
                        }
                    }
                }; }

                    /**
                     * @return the action that will be executed as this state is exited
                     */
                    @Override public Action onExit(){
                        return new Action() {
                    /**
                     * Perform this action with no arguments
                     */
                    @Override public void doIt(){
                        // Without content playback was never started on entry, so content is
                        // requested instead of stopping playback.
                        if (holder.contentRotationControl().hasContent()) {
                            holder.contentRotationControl().stopPlayback();
                        } else {
                            //контент еще не могли загрузить, запрашиваем
                            holder.contentRotationControl().requestContent();
                        }
                    }
                }; }

        });
    }

    @Override
    protected void setupTransitions() {
        final AppState OLED_STATE = rotationStates.get("OLED");
        final AppState PRICETAG_STATE = rotationStates.get("PRICETAG");
        final AppState SCHEDULED_VIDEO_STATE = rotationStates.get("SCHEDULED_VIDEO");
        final AppState INTERACTIVE_VIDEO_STATE = rotationStates.get("INTERACTIVE_VIDEO");

        // Picks the first real state once the Ready trigger fires; with no model, MODAL_UPDATING
        // takes priority over ERROR.
        Func<AppState> initialStateFunc = new Func<AppState>(){
            @Override public AppState call(){
                // An absent model reads as "" and so counts as missing; an absent updating flag
                // reads as false.
                boolean noModel = appProps.getModel().getOr("").isEmpty();
                boolean noContent = !contentRotationControl().hasContent();
                boolean noPricetags = !hasPricetags();
                boolean updating = appProps.getUpdating().getOr(false);
                // Examples: empty model with updating true gives MODAL_UPDATING; empty model with
                // updating false gives ERROR; model set, no pricetags, no content gives ERROR;
                // model set with pricetags gives OLED_STATE whatever the content; model set, no
                // pricetags, content present gives SCHEDULED_VIDEO_STATE.
                if (noModel && updating){
                    return MODAL_UPDATING;
                } else if (noModel || (noPricetags && noContent)){
                    return ERROR;
                } else if (hasPricetags()) {
                    return OLED_STATE;
                } else{
                    return SCHEDULED_VIDEO_STATE;
                }
            }
        };

        // INITIAL can be left only through Ready, with the destination computed at that moment, or
        // through AirplaneModeEnabled.
        setupDefault(INITIAL)
                .permitDynamic(Trigger.Ready, initialStateFunc)
                .permit(Trigger.AirplaneModeEnabled, AIRPLANE_MODE);

        // Same decision as initialStateFunc without the updating branch, so it only returns ERROR,
        // OLED_STATE or SCHEDULED_VIDEO_STATE and never leads back into MODAL_UPDATING.
        Func<AppState> secondaryStateFunc = new Func<AppState>(){
            @Override public AppState call(){
                boolean noModel = appProps.getModel().getOr("").isEmpty();
                boolean noContent = !contentRotationControl().hasContent();
                boolean noPricetags = !hasPricetags();
                if (noModel || (noPricetags && noContent)) {
                    return ERROR;
                } else if (hasPricetags()) {
                    return OLED_STATE;
                } else{
                    return SCHEDULED_VIDEO_STATE;
                }
            }
        };

        FuncBoolean noPricetags = new FuncBoolean(){
            @Override public boolean call() {
                return !hasPricetags();
            }
        };

        FuncBoolean noContent = new FuncBoolean(){
            @Override public boolean call() {
                return !contentRotationControl().hasContent();
            }
        };

        FuncBoolean haveContent = new FuncBoolean(){
            @Override public boolean call() {
                return contentRotationControl().hasContent();
            }
        };

        FuncBoolean havePricetags = new FuncBoolean(){
            @Override public boolean call() {
                return hasPricetags();
            }
        };

        // The combined guards call the simple ones, so each part is evaluated fresh. Where one
        // trigger has several guarded rules in a state, the guards used are mutually exclusive
        // (havePricetags versus noPricetagsAndHaveContent), which stateless4j needs, because it
        // rejects more than one permitted transition.
        FuncBoolean havePricetagsAndNoContent = new FuncBoolean(){
            @Override public boolean call() {
                return noContent.call() && havePricetags.call();
            }
        };

        FuncBoolean noPricetagsAndHaveContent = new FuncBoolean(){
            @Override public boolean call() {
                return haveContent.call() && noPricetags.call();
            }
        };

        FuncBoolean noPricetagsAndNoContent = new FuncBoolean(){
            @Override public boolean call() {
                return noContent.call() && noPricetags.call();
            }
        };

        // When an update finishes, secondaryStateFunc chooses between ERROR and the two display
        // states; a touch during the update leaves rotation.
        setupDefault(MODAL_UPDATING)
                .permit(Trigger.AirplaneModeEnabled, AIRPLANE_MODE)
                .permitDynamic(Trigger.UpdateFinished, secondaryStateFunc)

                .permit(Trigger.Touch, EXIT_ROTATION);

        // ERROR is re-evaluated only on ContentChanged; UpdateStarted moves to MODAL_UPDATING
        // without checking the model.
        setupDefault(ERROR)
                .permitDynamic(Trigger.ContentChanged, secondaryStateFunc)
                .permit(Trigger.AirplaneModeEnabled, AIRPLANE_MODE)
                .permit(Trigger.UpdateStarted, MODAL_UPDATING)
                .permit(Trigger.Touch, EXIT_ROTATION);

        setupDefault(AIRPLANE_MODE)
                .permit(Trigger.Touch, EXIT_ROTATION);

        // Rules for the rotation substates, used when a substate has no rule of its own for the
        // trigger or none of its guards pass; they move to ERROR only when neither pricetags nor
        // content remain.
        setupDefault(ROTATION_STATE)
                .permit(Trigger.AirplaneModeEnabled, AIRPLANE_MODE)
                //приняли решение из-за изменений перейти в состояние ошибки
                .permitIf(Trigger.ProductInfoChanged, ERROR, noPricetagsAndNoContent)
                .permitIf(Trigger.NoContent, ERROR, noPricetagsAndNoContent)
                .permitIf(Trigger.UpdateFinished, ERROR, noPricetagsAndNoContent);

        // onEnter() is called once here, and the Action it returns runs on every entry.
        setupDefault(EXIT_ROTATION).onEntry(EXIT_ROTATION.onEnter());

        // Traced: with the no-video-mode flag set, or with no content, a touch goes to
        // PRICETAG_STATE; otherwise interactive content wins over scheduled video.
        Func<AppState> touchDestinationStateFromOLEDFunc = new Func<AppState>(){
            @Override public AppState call(){
                boolean videoModeCanceled = appProps.getNoVideoMode().getOr(false);
                boolean noContent = !contentRotationControl().hasContent();
                if (videoModeCanceled){
                    return PRICETAG_STATE;
                }
                else if (noContent){
                    return PRICETAG_STATE;
                }
                else if (contentRotationControl().hasInteractiveContent()){
                    return INTERACTIVE_VIDEO_STATE;
                }
                return SCHEDULED_VIDEO_STATE;
            }
        };

        // On ProductInfoChanged, remaining pricetags re-enter OLED, content alone switches to
        // scheduled video, and if neither remains no local guard passes and ROTATION_STATE's ERROR
        // rule applies. UpdateFinished always re-enters here, so the superstate's UpdateFinished
        // rule is never reached from OLED.
        setupDefault(OLED_STATE).substateOf(ROTATION_STATE)
                .permitIf(Trigger.StartVideoTimerFired, SCHEDULED_VIDEO_STATE, haveContent)
                .permitReentryIf(Trigger.ProductInfoChanged, havePricetags)
                .permitIf(Trigger.ProductInfoChanged, SCHEDULED_VIDEO_STATE, noPricetagsAndHaveContent)
                .permitReentry(Trigger.UpdateFinished)
                .permitDynamic(Trigger.Touch, touchDestinationStateFromOLEDFunc);


        // Interactive content is preferred; otherwise, with no pricetags to show, the touch leaves
        // rotation instead of opening an empty pricetag view.
        Func<AppState> touchDestinationStateFromScheduledVideoFunc = new Func<AppState>(){
            @Override public AppState call(){
                if (contentRotationControl().hasInteractiveContent()){
                    return INTERACTIVE_VIDEO_STATE;
                }
                else if (!hasPricetags()){
                    return EXIT_ROTATION;
                }
                return PRICETAG_STATE;
            }
        };

        // With pricetags, the protection timer, the end of playback and a content change all
        // return to OLED. Without pricetags but with content, the timer and playback triggers
        // re-enter the state, which runs onExit and then onEnter, so playback stops and restarts
        // and the BackToSafe timer is re-armed.
        setupDefault(SCHEDULED_VIDEO_STATE).substateOf(ROTATION_STATE)
                .permitIf(Trigger.OLEDProtectionTimerFired, OLED_STATE, havePricetags)
                .permitIf(Trigger.VideoPlaybackEnded, OLED_STATE, havePricetags)
                .permitIf(Trigger.ContentChanged, OLED_STATE, havePricetags)
                .permitReentryIf(Trigger.OLEDProtectionTimerFired, noPricetagsAndHaveContent)
                .permitReentryIf(Trigger.StartVideoTimerFired, noPricetagsAndHaveContent)
                .permitReentryIf(Trigger.VideoPlaybackEnded, noPricetagsAndHaveContent)
                .permitDynamic(Trigger.Touch, touchDestinationStateFromScheduledVideoFunc);


        // A touch from interactive video goes to pricetags if there are any, otherwise out of
        // rotation.
        Func<AppState> touchDestinationStateFromInteractiveVideoFunc = new Func<AppState>(){
            @Override public AppState call(){
               if (!hasPricetags()){
                    return EXIT_ROTATION;
                }
                else {
                   return PRICETAG_STATE;
                }
            }
        };

        // When the protection timer fires or playback ends, this state falls back to OLED if there
        // are pricetags, else to scheduled video if there is content.
        setupDefault(INTERACTIVE_VIDEO_STATE).substateOf(ROTATION_STATE)
                .permitIf(Trigger.OLEDProtectionTimerFired, OLED_STATE, havePricetags)
                .permitIf(Trigger.VideoPlaybackEnded, OLED_STATE, havePricetags)
                .permitIf(Trigger.OLEDProtectionTimerFired, SCHEDULED_VIDEO_STATE, noPricetagsAndHaveContent)
                .permitIf(Trigger.VideoPlaybackEnded, SCHEDULED_VIDEO_STATE, noPricetagsAndHaveContent)
                .permitDynamic(Trigger.Touch, touchDestinationStateFromInteractiveVideoFunc);

        // These rules have no guards: ProductInfoChanged always re-enters, the protection timer
        // always goes to OLED, and a touch always leaves rotation.
        setupDefault(PRICETAG_STATE).substateOf(ROTATION_STATE)
                .permitReentry(Trigger.ProductInfoChanged)
                .permit(Trigger.OLEDProtectionTimerFired, OLED_STATE)
                .permit(Trigger.Touch, EXIT_ROTATION);

    }

}
