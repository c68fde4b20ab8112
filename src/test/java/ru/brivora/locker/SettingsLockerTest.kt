package ru.brivora.locker

import android.accessibilityservice.AccessibilityService
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.os.PowerManager
import android.view.accessibility.AccessibilityEvent
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.LocalEventBus
import ru.brivora.app.SharedProperties
import ru.brivora.db.DatabaseHelper
import ru.brivora.receivers.LocalWaker
import ru.brivora.receivers.Waker
import ru.brivora.services.ContentManagerService
import ru.brivora.worker.JODA
import ru.brivora.worker.WORK
import ru.brivora.worker.advance
import ru.brivora.worker.setAppInFront
import ru.brivora.worker.useLooperClock
import ru.brivora.worker.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [WORK, JODA])
class SettingsLockerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = SharedProperties(app)
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Before
    fun setUp() = useLooperClock()

    /**
     * singleOrNull gives null both when no wake alarm is set and when there are two, so a
     * duplicated alarm fails the assertions that need one.
     */
    private fun wakeAlarm(): ScheduledAlarm? = alarms.scheduledAlarms.singleOrNull {
        shadowOf(it.operation).savedIntent.component?.className == LocalWaker::class.java.name
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Fails if no wake alarm is set. It returns the activity the alarm started, or null if it
     * started none.
     */
    private fun fireWakeAlarm(): Intent? {
        alarms.fireAlarm(wakeAlarm()!!)
        idle()
        return shadowOf(app).nextStartedActivity
    }

    private fun windowChange() =
        AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = "com.android.settings" }

    /** What the system does once it has bound the service. */
    private fun connect(locker: RetailRotorSettingsLocker) {
        // onServiceConnected is protected, so it is called by reflection.
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(locker)
    }

    /** The count of one event type in the statistics the next info request sends. */
    private fun count(type: String): Long = runCatching {
        SQLiteDatabase.openDatabase(app.getDatabasePath(DatabaseHelper.DATABASE_NAME).path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("select count from event_stat where type = ?", arrayOf(type)).use { if (it.moveToFirst()) it.getLong(0) else 0L }
        }
    }.getOrDefault(0L)

    @Test
    fun pausedShowcaseIsBroughtBackToTheFrontByTheWakeAlarm() {
        prefs.showcaseCode.put("SC-7")
        val controller = Robolectric.buildActivity(RetailRotorActivity::class.java).setup()
        // While the activity is in front there is no alarm. Pausing it arms one.
        assertNull(wakeAlarm())
        controller.pause()
        assertNotNull(wakeAlarm())

        setAppInFront(false)
        val intent = fireWakeAlarm()!!
        assertEquals(RetailRotorActivity::class.java.name, intent.component!!.className)
        // REORDER_TO_FRONT brings the existing activity back rather than starting another.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT != 0)
        controller.newIntent(intent).resume()
        assertEquals(Lifecycle.State.RESUMED, controller.get().lifecycle.currentState)
    }

    @Test
    fun wakeAlarmActsOnlyForASetUpShowcaseBehindAnotherAppWithTheScreenOn() {
        setAppInFront(false)
        // With nothing set up, the alarm starts nothing.
        Waker.SetAlarm(app)
        assertNull(fireWakeAlarm())

        prefs.itemNo.put("123456")
        // The item number is set but the screen is off, so still nothing starts.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        Waker.SetAlarm(app)
        assertNull(fireWakeAlarm())

        shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(true)
        // The screen is on but the app is in front, so still nothing starts.
        setAppInFront(true)
        Waker.SetAlarm(app)
        assertNull(fireWakeAlarm())

        setAppInFront(false)
        Waker.SetAlarm(app)
        // The alarm is set twice. wakeAlarm fails unless the second call replaced the first rather
        // than adding another.
        Waker.SetAlarm(app)
        // The alarm must be due within WAKE_DELAY_MS from now.
        assertTrue(wakeAlarm()!!.triggerAtTime - System.currentTimeMillis() in 0..Waker.WAKE_DELAY_MS)
        assertNotNull(fireWakeAlarm())
    }

    @Test
    fun boundLockerCountsStartAndHeartbeatAndFollowsLockEventsUntilUnbound() {
        val controller = Robolectric.buildService(RetailRotorSettingsLocker::class.java).create().bind()
        val locker = controller.get()
        connect(locker)
        // The clock moves on while waiting, so a start delay that the IO thread arms late still ends.
        waitFor("LOCKER_STARTED") { advance(100); count("LOCKER_STARTED") == 1L }
        // The clock moves 290 s in 1 s steps, plus the start's 100 ms steps, and no heartbeat has
        // been counted. Another 15 s brings exactly one.
        advance(290_000, stepMillis = 1_000)
        assertEquals(0L, count("LOCKER_RUNNING"))
        advance(15_000, stepMillis = 1_000)
        waitFor("LOCKER_RUNNING") { count("LOCKER_RUNNING") == 1L }

        LocalEventBus.sendEvent(app, RetailRotorSettingsLocker.LOCK)
        idle()
        // LOCK clears unlocked, and UNLOCK sets it again.
        assertFalse(locker.unlocked)
        LocalEventBus.sendEvent(app, RetailRotorSettingsLocker.UNLOCK)
        idle()
        assertTrue(locker.unlocked)

        controller.unbind()
        waitFor("LOCKER_UNBIND") { count("LOCKER_UNBIND") == 1L }
        // After unbinding, lock events no longer change the locker.
        LocalEventBus.sendEvent(app, RetailRotorSettingsLocker.LOCK)
        idle()
        assertTrue(locker.unlocked)
    }

    @Test
    fun windowChangeStartsContentManagerArmsTheAlarmAndLocksWhileTheShowcaseIsBehind() {
        val locker = Robolectric.buildService(RetailRotorSettingsLocker::class.java).create().get()
        // The first window change starts ContentManagerService and arms the wake alarm, and leaves
        // the settings unlocked.
        locker.onAccessibilityEvent(windowChange())
        assertEquals(ContentManagerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertNotNull(wakeAlarm())
        assertTrue(locker.unlocked)

        setAppInFront(false)
        // With the app behind another app, the event locks.
        locker.onAccessibilityEvent(windowChange())
        assertFalse(locker.unlocked)
        setAppInFront(true)
        // Coming back to the front does not unlock by itself.
        locker.onAccessibilityEvent(windowChange())
        assertFalse(locker.unlocked)
        // An event without a package name is handled the same way.
        shadowOf(app).clearStartedServices()
        locker.onAccessibilityEvent(AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED))
        assertEquals(ContentManagerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun wakeAlarmIsReArmedOnlyAfterTwentySecondsWithoutEvents() {
        val locker = Robolectric.buildService(RetailRotorSettingsLocker::class.java).create().bind().get()
        connect(locker)
        // The window event comes 15 s after connecting, and the alarm is then cancelled.
        advance(15_000)
        locker.onAccessibilityEvent(windowChange())
        Waker.CancelAlarm(app)
        advance(11_000)
        // 11 s after the event is still inside the 20 s quiet period, so the alarm is not back.
        assertNull(wakeAlarm())
        // At 23 s after the event the period has passed and the alarm is armed again.
        advance(12_000)
        waitFor("the re-armed alarm") { wakeAlarm() != null }
    }
}
