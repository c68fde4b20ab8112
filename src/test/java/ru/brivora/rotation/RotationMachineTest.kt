package ru.brivora.rotation

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brivora.FSM.AppState
import ru.brivora.FSM.ContentRotationDelegate
import ru.brivora.FSM.FlavoredAppStateHolder
import ru.brivora.FSM.TimersDelegate
import ru.brivora.FSM.Trigger
import ru.brivora.FSM.Trigger.*
import ru.brivora.app.SharedProperties
import ru.brivora.domain.Content
import ru.brivora.views.RotationLayer

/** The guarded transitions of FlavoredAppStateHolder, over switchable content, price tags and prefs. */
@RunWith(RobolectricTestRunner::class)
class RotationMachineTest {
    /**
     * prefs persist across every holder built in one test, so a value put here must be put back,
     * as noVideoMode is.
     */
    private val prefs = SharedProperties(RuntimeEnvironment.getApplication())
    /**
     * The delegates read these flags on each call, so changing one mid-test affects the next fired
     * trigger.
     */
    private var pricetags = true
    private var content = true
    private var interactive = false
    private val calls = ArrayList<String>()
    private val timers = HashMap<Int, Long>()
    private var exits = 0

    private val rotation = object : ContentRotationDelegate {
        override fun hasContent() = content
        override fun hasInteractiveContent() = interactive
        // Ids 1 and 2 tell scheduled from interactive content in the "open" entries of calls.
        override fun scheduledContent() = Content().also { it.id = 1 }
        override fun interactiveContent() = Content().also { it.id = 2 }
        override fun openVideo(c: Content?) { calls.add("open ${c?.id}") }
        override fun startPlayback() { calls.add("start") }
        override fun stopPlayback() { calls.add("stop") }
        override fun requestContent() { calls.add("request") }
        override fun notifyInteractiveContentStarted() { calls.add("interactive") }
    }

    private fun holder(model: String = "TV-1", updating: Boolean = false) = FlavoredAppStateHolder(prefs).also {
        prefs.model.put(model)
        prefs.updating.put(updating)
        it.setPricetagsInfo { pricetags }
        it.setContentRotationControl(rotation)
        it.setTimersControl(object : TimersDelegate {
            // Keeps the last delay per timer id; cancelling removes it, so a null lookup means
            // cancelled.
            override fun scheduleTimer(id: Int, delayMS: Long) { timers[id] = delayMS }
            override fun cancelTimer(id: Int) { timers.remove(id) }
        })
        it.setExitRotationAction { exits++ }
    }

    /**
     * Fires the triggers in order and returns the state after the last one.
     */
    private fun FlavoredAppStateHolder.at(vararg triggers: Trigger): AppState {
        triggers.forEach { fire(it) }
        return state
    }

    private fun FlavoredAppStateHolder.rs(key: String) = rotationState(key)

    @Test
    fun readyChoosesTheFirstState() {
        // A pending update outranks the missing model.
        holder(model = "", updating = true).let { assertEquals(it.MODAL_UPDATING, it.at(Ready)) }
        holder(model = "").let { assertEquals(it.ERROR, it.at(Ready)) }
        // The updating flag alone does not keep a set model out of rotation.
        holder(updating = true).let { assertEquals(it.rs("OLED"), it.at(Ready)) }
        pricetags = false
        holder().let { assertEquals(it.rs("SCHEDULED_VIDEO"), it.at(Ready)) }
        content = false
        holder().let { assertEquals(it.ERROR, it.at(Ready)) }
        // The error leaves for the first rotation state once content arrives, or for an update.
        holder().let {
            content = true
            assertEquals(it.rs("SCHEDULED_VIDEO"), it.at(Ready, ContentChanged))
        }
        content = false
        // From ERROR, UpdateStarted goes to the update modal even with no content.
        holder().let { assertEquals(it.MODAL_UPDATING, it.at(Ready, UpdateStarted)) }
    }

    @Test
    fun touchOnOledPicksTheVideoOrThePricetag() {
        interactive = true
        holder().let { assertEquals(it.rs("INTERACTIVE_VIDEO"), it.at(Ready, Touch)) }
        // calls is empty when this test starts, so these four entries are everything Ready then
        // Touch produced.
        assertEquals(listOf("request", "open 2", "start", "interactive"), calls)
        interactive = false
        holder().let { assertEquals(it.rs("SCHEDULED_VIDEO"), it.at(Ready, Touch)) }
        prefs.noVideoMode.put(true)
        holder().let { assertEquals(it.rs("PRICETAG"), it.at(Ready, Touch)) }
        // Put back because prefs is shared with the holders that follow.
        prefs.noVideoMode.put(false)
        content = false
        holder().let { assertEquals(it.rs("PRICETAG"), it.at(Ready, Touch)) }
    }

    @Test
    fun videosReturnToOledOnlyWithPricetags() {
        holder().let {
            assertEquals(it.rs("SCHEDULED_VIDEO"), it.at(Ready, StartVideoTimerFired))
            // Starting the video schedules BackToSafe at 180 000 ms (3 min); the pricetag state
            // uses 30 000 ms.
            assertEquals(180000L, timers[RotationLayer.Timer.BackToSafe.id()])
            assertEquals(it.rs("OLED"), it.at(VideoPlaybackEnded))
            assertEquals(null, timers[RotationLayer.Timer.BackToSafe.id()])
            // Returning to OLED stops playback and requests content again.
            assertEquals(listOf("request", "open 1", "start", "stop", "request"), calls)
        }
        // Without price tags the scheduled video plays and restarts, and a touch leaves rotation.
        pricetags = false
        // calls is shared by every holder, so the first holder's entries are cleared.
        calls.clear()
        holder().let {
            // Without price tags no "request" is logged. Ready opens video 1, and each of the two
            // later triggers logs stop, then open 1, start.
            assertEquals(it.rs("SCHEDULED_VIDEO"), it.at(Ready, VideoPlaybackEnded, OLEDProtectionTimerFired))
            assertEquals(listOf("open 1", "start", "stop", "open 1", "start", "stop", "open 1", "start"), calls)
            assertEquals(0, exits)
            assertEquals(it.EXIT_ROTATION, it.at(Touch))
            assertEquals(1, exits)
        }
        // The interactive video hands over to the scheduled one when there are no price tags.
        interactive = true
        // pricetags is still false from above.
        holder().let { assertEquals(it.rs("SCHEDULED_VIDEO"), it.at(Ready, Touch, VideoPlaybackEnded)) }
    }

    @Test
    fun pricetagStateTimesOutToOledAndATouchLeaves() {
        content = false
        holder().let {
            assertEquals(it.rs("PRICETAG"), it.at(Ready, Touch))
            assertEquals(30000L, timers[RotationLayer.Timer.BackToSafe.id()])
            assertEquals(it.rs("OLED"), it.at(OLEDProtectionTimerFired))
            // Without content the start-video timer is ignored.
            assertEquals(it.rs("OLED"), it.at(StartVideoTimerFired))
            // The first touch goes from OLED to PRICETAG (no content); the second leaves, running
            // the exit action once.
            assertEquals(it.EXIT_ROTATION, it.at(Touch, Touch))
            assertEquals(1, exits)
        }
    }

    @Test
    fun changesThatLeaveNothingToShowGoToError() {
        holder().let {
            it.at(Ready)
            pricetags = false
            // Price tags disappearing while content exists moves OLED straight to the scheduled
            // video.
            assertEquals(it.rs("SCHEDULED_VIDEO"), it.at(ProductInfoChanged))
            content = false
            assertEquals(it.ERROR, it.at(NoContent))
            assertEquals(it.ERROR, it.at(StartVideoTimerFired))
        }
        holder().let {
            pricetags = true
            content = true
            it.at(Ready)
            content = false
            // With price tags still on, losing content keeps OLED.
            assertEquals(it.rs("OLED"), it.at(UpdateFinished, NoContent))
            pricetags = false
            assertEquals(it.ERROR, it.at(ProductInfoChanged))
            // Airplane mode is reachable from ERROR.
            assertEquals(it.AIRPLANE_MODE, it.at(AirplaneModeEnabled))
        }
    }
}
