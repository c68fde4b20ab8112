package ru.brivora.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import ru.brivora.app.SharedProperties
import ru.brivora.domain.UpdateSlot
import ru.brivora.domain.UpdateSlotType
import ru.brivora.receivers.UpdaterServiceReceiver

/**
 * Keeps the update schedule (slots in device epoch seconds, repeating daily) and arms the one
 * alarm that fires UpdaterServiceReceiver for the next update.
 */
@Singleton
class UpdateScheduler @Inject constructor(
    @ApplicationContext private val context: Context,
    private val prefs: SharedProperties
) {
    /**
     * Each reason picks how soon rescheduleUpdate arms the next run.
     */
    enum class RescheduleUpdateReason {
        UpdateInvalidated,
        UpdateSuccessful,
        UpdateFailed,
        SettingsInvalid,
        UpdateRequested
    }

    fun rescheduleUpdate(reason: RescheduleUpdateReason) {
        rescheduleUpdate(context, prefs, reason)
    }

    /** Drops the saved schedule and disarms a pending scheduled update. */
    fun flushSchedule() {
        // commit() writes synchronously, so a loadSchedule right after this sees the removal.
        schedulePrefs(context).edit().remove(KEY_SLOTS).commit()
        // PendingIntent matching ignores extras, so this cancels the armed alarm whatever its
        // type.
        alarmManager(context).cancel(updateIntent(context, UpdateSlotType.FULL))
    }

    fun saveNewSchedule(schedule: List<List<UpdateSlot>>) {
        // Each slot is written as "ts:TYPE:group", joined by ";", e.g. "3600:FULL:0;7200:FULL:1".
        // The day grouping is lost, and loadSchedule returns one flat list.
        val encoded = schedule.flatten().joinToString(";") { "${it.ts}:${it.type.name}:${it.group}" }
        schedulePrefs(context).edit().putString(KEY_SLOTS, encoded).commit()
    }

    companion object {
        private const val TAG = "BrivoRa.Scheduler"
        const val EXTRA_UPDATE_TYPE = "update_type"
        private const val SCHEDULE_FILE = "ru.brivora.update_schedule"
        private const val KEY_SLOTS = "slots"
        /**
         * 86400 seconds.
         */
        private const val DAY_SECS = 24 * 60 * 60L
        const val RESTART_DELAY_SECS = 1L
        const val RETRY_DELAY_SECS = 60L
        const val SETTINGS_RETRY_DELAY_SECS = 5 * 60L
        const val DEFAULT_UPDATE_DELAY_SECS = 60 * 60L

        /**
         * Arms the next update: soon when requested or restarting (UpdateInvalidated, or a
         * finished run that left updateRestarting set), a retry after a failure or invalid
         * settings, else the next slot of the saved schedule, or updateDelay seconds without one.
         */
        @JvmStatic
        fun rescheduleUpdate(context: Context, prefs: SharedProperties, reason: RescheduleUpdateReason) {
            // Epoch seconds, the same unit as slot timestamps.
            val nowSecs = System.currentTimeMillis() / 1000
            // This is the default, used by UpdateRequested, UpdateInvalidated and a success while
            // updateRestarting is set: FULL, 1 s from now.
            var next = UpdateSlot(nowSecs + RESTART_DELAY_SECS, UpdateSlotType.FULL, 0)
            when (reason) {
                RescheduleUpdateReason.UpdateRequested -> prefs.updateIsManual.put(true)
                RescheduleUpdateReason.UpdateInvalidated -> {}
                RescheduleUpdateReason.UpdateFailed ->
                    next = UpdateSlot(nowSecs + RETRY_DELAY_SECS, UpdateSlotType.FULL, 0)
                RescheduleUpdateReason.SettingsInvalid ->
                    next = UpdateSlot(nowSecs + SETTINGS_RETRY_DELAY_SECS, UpdateSlotType.FULL, 0)
                RescheduleUpdateReason.UpdateSuccessful -> if (!prefs.updateRestarting.getOr(false)) {
                    // A delay that is unset, zero or negative falls back to one hour.
                    val delay = prefs.updateDelay.getOr(0).toLong()
                    next = nextSlot(loadSchedule(context), nowSecs)
                        ?: UpdateSlot(nowSecs + if (delay > 0) delay else DEFAULT_UPDATE_DELAY_SECS, UpdateSlotType.FULL, 0)
                }
            }
            Log.i(TAG, "Next update ($reason): ${next.type} at ${next.ts}")
            arm(context, next)
        }

        /** The earliest slot after nowSecs, each slot repeating every day after its time. */
        @JvmStatic
        fun nextSlot(slots: List<UpdateSlot>, nowSecs: Long): UpdateSlot? {
            return slots.map {
                // For example, a slot at 1000 with now at 90000 gives days = 89000 / 86400 + 1 =
                // 2, so 173800. A slot exactly at now moves a day on. An empty list gives null.
                val days = if (it.ts > nowSecs) 0 else (nowSecs - it.ts) / DAY_SECS + 1
                it.copy(ts = it.ts + days * DAY_SECS)
            }.minByOrNull { it.ts }
        }

        @JvmStatic
        fun loadSchedule(context: Context): List<UpdateSlot> {
            val encoded = schedulePrefs(context).getString(KEY_SLOTS, null) ?: return emptyList()
            return encoded.split(";").filter { it.isNotEmpty() }.map {
                val parts = it.split(":")
                // A malformed entry throws, which fails the whole load.
                UpdateSlot(parts[0].toLong(), UpdateSlotType.valueOf(parts[1]), parts[2].toInt())
            }
        }

        private fun arm(context: Context, slot: UpdateSlot) {
            val alarms = alarmManager(context)
            val operation = updateIntent(context, slot.type)
            // Seconds become ms, on the wall clock of RTC_WAKEUP.
            val at = slot.ts * 1000
            // Exact alarms need no permission below Android 12. Without the permission the alarm
            // is inexact and may fire late.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarms.canScheduleExactAlarms()) {
                // AllowWhileIdle lets the alarm fire in Doze as well.
                alarms.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, operation)
            } else {
                alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, operation)
            }
        }

        private fun updateIntent(context: Context, type: UpdateSlotType): PendingIntent {
            val intent = Intent(context, UpdaterServiceReceiver::class.java).putExtra(EXTRA_UPDATE_TYPE, type.name)
            // Request code 0 and the same component make one PendingIntent for all types.
            // FLAG_UPDATE_CURRENT replaces the type extra, so only one update is ever pending.
            return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        private fun alarmManager(context: Context) =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        private fun schedulePrefs(context: Context) =
            context.getSharedPreferences(SCHEDULE_FILE, Context.MODE_PRIVATE)
    }
}
