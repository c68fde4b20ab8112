package ru.brivora.receivers

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * The wake alarm: it fires [LocalWaker], which brings RetailRotorActivity back to the front.
 * Setting it again moves the one pending alarm; the activity cancels it when it is created.
 */
object Waker {
    /** SetAlarm fires this soon: it is called once the device has been left alone. */
    const val WAKE_DELAY_MS = 3_000L

    @JvmStatic
    fun SetAlarm(context: Context) {
        // Each call restarts the 3 s countdown from now, as the one pending alarm is replaced.
        setAlarmAt(context, System.currentTimeMillis() + WAKE_DELAY_MS)
    }

    @JvmStatic
    fun CancelAlarm(context: Context) {
        // Matches the alarm by an equal PendingIntent: request code 0 and the same LocalWaker
        // intent; the flags play no part in matching.
        alarmManager(context).cancel(pendingIntent(context))
    }

    /**
     * True while the app's process is the one in the foreground, i.e. its screen is in front.
     */
    @JvmStatic
    fun isRetailRotorOpened(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // runningAppProcesses can be null; that reads as not opened.
        return activityManager.runningAppProcesses?.any {
            it.processName == context.packageName &&
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } ?: false
    }

    internal fun setAlarmAt(context: Context, triggerAtMillis: Long) {
        val alarmManager = alarmManager(context)
        val pendingIntent = pendingIntent(context)
        // Exact alarms need the user's grant from Android 12 (the activity asks for it); without
        // it the alarm is set inexact.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            // AllowWhileIdle lets the alarm fire while the device is in Doze.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
        }
    }

    private fun alarmManager(context: Context) =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun pendingIntent(context: Context): PendingIntent =
        PendingIntent.getBroadcast(
            context.applicationContext, 0,
            Intent(context.applicationContext, LocalWaker::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
}
