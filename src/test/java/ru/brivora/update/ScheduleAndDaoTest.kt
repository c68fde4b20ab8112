package ru.brivora.update

import android.app.AlarmManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.brivora.app.SharedProperties
import ru.brivora.db.DatabaseHelper
import ru.brivora.domain.Content
import ru.brivora.domain.UpdateSlot
import ru.brivora.domain.UpdateSlotType.FULL
import ru.brivora.domain.UpdateSlotType.META_ONLY
import ru.brivora.receivers.UpdaterServiceReceiver
import ru.brivora.utils.UpdateScheduler
import ru.brivora.utils.UpdateScheduler.RescheduleUpdateReason

@RunWith(RobolectricTestRunner::class)
class ScheduleAndDaoTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = SharedProperties(app)
    private val scheduler = UpdateScheduler(app, prefs)

    /**
     * The earliest armed alarm, or null. Its triggerAtTime is in milliseconds, while slot times
     * are epoch seconds.
     */
    private fun armed() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()

    @Test
    fun nextSlotIsTheEarliestAheadWithPassedSlotsRepeatingDaily() {
        val now = 1_000_000L
        val day = 86_400L
        val slots = listOf(UpdateSlot(now - 100, FULL, 1), UpdateSlot(now + 500, META_ONLY, 2), UpdateSlot(now - 3 * day, FULL, 3))
        // Only slot 2 lies ahead of now, so it wins regardless of where the passed slots sit in
        // the list.
        assertEquals(UpdateSlot(now + 500, META_ONLY, 2), UpdateScheduler.nextSlot(slots, now))
        // All passed: the one whose time of day comes first after now, on the next day it falls.
        assertEquals(UpdateSlot(now - 100 + day, FULL, 1), UpdateScheduler.nextSlot(slots.take(1) + slots.drop(2), now))
        // now - 2 days lands exactly on now, which does not count as ahead, so the result is one
        // more day: now + 86,400.
        assertEquals(UpdateSlot(now + day, FULL, 3), UpdateScheduler.nextSlot(listOf(UpdateSlot(now - 2 * day, FULL, 3)), now))
        // An empty list yields null, not a slot.
        assertEquals(null, UpdateScheduler.nextSlot(emptyList(), now))
    }

    @Test
    fun rescheduleArmsTheSlotTheRestartOrTheDelay() {
        val nowSecs = System.currentTimeMillis() / 1000
        scheduler.saveNewSchedule(listOf(listOf(UpdateSlot(nowSecs + 900, META_ONLY, 1)), listOf(UpdateSlot(nowSecs + 1800, FULL, 2))))
        // Of the two slots, the nearer one (900 s ahead) is armed, and the alarm intent carries
        // its type.
        scheduler.rescheduleUpdate(RescheduleUpdateReason.UpdateSuccessful)
        // Slot seconds become alarm milliseconds: (nowSecs + 900) * 1000.
        assertEquals((nowSecs + 900) * 1000, armed()!!.triggerAtTime)
        assertEquals(META_ONLY, UpdaterServiceReceiver.extractUpdateTypeExtra(shadowOf(armed()!!.operation).savedIntent))

        // A run that left updateRestarting set restarts at once instead.
        prefs.updateRestarting.put(true)
        scheduler.rescheduleUpdate(RescheduleUpdateReason.UpdateSuccessful)
        // A restart is armed within RESTART_DELAY_SECS and as a FULL update, even though the
        // nearest slot is META_ONLY.
        assertTrue(armed()!!.triggerAtTime <= System.currentTimeMillis() + UpdateScheduler.RESTART_DELAY_SECS * 1000)
        assertEquals(FULL, UpdaterServiceReceiver.extractUpdateTypeExtra(shadowOf(armed()!!.operation).savedIntent))

        // Without a schedule the server's update delay applies.
        prefs.updateRestarting.put(false)
        prefs.updateDelay.put(600)
        // Drops the saved slots so the updateDelay fallback applies.
        scheduler.flushSchedule()
        scheduler.rescheduleUpdate(RescheduleUpdateReason.UpdateSuccessful)
        val at = armed()!!.triggerAtTime
        // The bounds allow for test run time: at least 600 s after nowSecs, at most 600 s after
        // the present.
        assertTrue("$at", at >= (nowSecs + 600) * 1000 && at <= System.currentTimeMillis() + 600_000)
    }

    @Test
    fun rotationDaysWorkOnTheRealTables() {
        val db = DatabaseHelper(app)
        val days = db.rotationDaysDao
        // The week days table comes filled with seven rows.
        assertEquals(7, db.weekDayDao.countOf())
        val content = Content().apply { id = 42; checksum = "x" }
        db.contentDao.create(content)

        // Day 9 gets no binding, so only 1 and 3 are counted.
        days.updateContentDays(content, listOf(1, 3, 9), db.weekDayDao)
        assertTrue(days.existsBinding(42, 1))
        assertTrue(days.existsBinding(42, 3))
        assertFalse(days.existsBinding(42, 2))
        assertEquals(2, days.countOf())

        days.removeRotationDay(42, 1)
        assertFalse(days.existsBinding(42, 1))
        // updateContentDays replaces the content's days rather than adding to them: passing only 5
        // removes 3.
        days.updateContentDays(content, listOf(5), db.weekDayDao)
        assertFalse(days.existsBinding(42, 3))
        assertTrue(days.existsBinding(42, 5))
        // The single remaining binding loads its content, id 42.
        assertEquals(42L, days.queryForAll().single().content!!.id)
        days.removeAllForContent(42L)
        assertEquals(0, days.countOf())
    }
}
