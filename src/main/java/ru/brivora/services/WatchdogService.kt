/*
 * Keeps the app's own process in the foreground by checking it every 15 seconds from a foreground
 * service, and asks StartBrivoraWorker to bring an activity up when the process is not foreground.
 * Callers use the companion's _start and _stop, which send actions to onStartCommand. Start
 * launches a polling coroutine; stop clears the flag, cancels the coroutine and ends the service.
 * The autostart flag stored in SharedProperties is the shared state: it marks monitoring as
 * active, ends the polling loop once cleared, and lets a restarted service resume after a null
 * intent.
 */
package ru.brivora.services

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.brivora.R
import ru.brivora.app.SharedProperties
import ru.brivora.worker.StartBrivoraWorker

@AndroidEntryPoint
class WatchdogService : Hilt_WatchdogService() {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later launches still
     * work; onDestroy cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var monitoringJob: Job? = null
    private lateinit var activityManager: ActivityManager

    companion object {
        private const val TAG = "[WDS]"
        private const val ACTION_START_WATCHDOG = "START_WATCHDOG"
        private const val ACTION_STOP_WATCHDOG = "STOP_WATCHDOG"
        private const val NOTIFICATION_ID = 1001
        private const val CHANNEL_ID = "watchdog_channel"

        /**
         * From Android O the service is started with startForegroundService, which obliges
         * onStartCommand to call startForeground promptly.
         */
        fun _start(
            context: Context,
        ) {
            val intent = Intent(context, WatchdogService::class.java).apply {
                action = ACTION_START_WATCHDOG
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
        /**
         * Stop uses plain startService so the stop action reaches onStartCommand, which then ends
         * the service itself.
         */
        fun _stop(
            context: Context,
        ) {
            val intent = Intent(context, WatchdogService::class.java).apply {
                action = ACTION_STOP_WATCHDOG
            }
            context.startService(intent)
        }
    }

    @Inject
    lateinit var prefs: SharedProperties
    /**
     * Serialises reads and writes of the stored flag between the main thread and the polling
     * coroutine on Dispatchers.IO.
     */
    private val lock = Object()

    /**
     * Backed by prefs rather than a field, so its value survives process death and reads false
     * when nothing is stored.
     */
    private var isAutostart: Boolean
        get() {
            synchronized(lock) {
                return prefs.autostart.getOr(false)
            }
        }
        set(value) {
            synchronized(lock) {
                prefs.autostart.put(value)
            }
        }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        when (intent?.action) {
            ACTION_START_WATCHDOG -> startMonitoring()
            ACTION_STOP_WATCHDOG -> {
                // Stop arrives through startService: the service leaves the foreground and ends.
                stopMonitoring()
                stopForeground(Service.STOP_FOREGROUND_REMOVE)
                stopSelf()
                return START_NOT_STICKY
            }
            // After a restart the intent is null: monitoring resumes when autostart is stored.
            null -> if (isAutostart) startMonitoring()
        }
        // This runs for every start command but stop, because a service started with
        // startForegroundService must call startForeground. The text reflects the flag after the
        // action above has run.
        startForeground(
            NOTIFICATION_ID, createNotification(
                if (isAutostart) {
                    "Автозапуск включен"
                } else {
                    "Автозапуск выключен"
                }
            )
        )
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        stopMonitoring()
        scope.cancel()
    }

    override fun onBind(intent: Intent): IBinder? = null

    /**
     * The ongoing flag and VISIBILITY_SECRET keep the required foreground notification persistent
     * but hidden on the lock screen.
     */
    private fun createNotification(contentText: String): Notification {
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Watchdog Connection Service")
            .setContentText(contentText)
            .setSmallIcon(R.drawable.toggle_thumb)
            .setOngoing(true)
            .setVisibility(Notification.VISIBILITY_SECRET)
            .build()
    }

    /**
     * Channels exist only from Android O; on earlier versions NotificationCompat ignores the
     * channel id given to the builder.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "Watchdog Service Channel",
                NotificationManager.IMPORTANCE_LOW
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * A stored true flag means a loop may already exist, so the old job is cancelled first; a
     * repeated start then leaves one loop rather than two.
     */
    private fun startMonitoring() {
        if (isAutostart) {
            Log.d(TAG, "Monitoring already running")
            monitoringJob?.cancel()
            monitoringJob = null
        }
        // The flag is written before launching so the loop's first check of isAutostart passes.
        isAutostart = true
        monitoringJob = scope.launch {
            // Each pass rereads the stored flag, so clearing it ends the loop at the next check
            // even without cancellation.
            while (isActive && isAutostart) {
                checkApp()
                delay(15_000L)
            }
        }
        Log.d(TAG, "Watchdog Service running")
    }

    /**
     * Clearing the stored flag also keeps a later restart with a null intent from resuming
     * monitoring.
     */
    private fun stopMonitoring() {
        isAutostart = false
        monitoringJob?.cancel()
        monitoringJob = null
        Log.d(TAG, "Watchdog Service stopped")
    }

    private suspend fun checkApp() = withContext(Dispatchers.IO) {
        try {
            // runningAppProcesses can be null, and find gives null when no process has this
            // package name; either way importance is null, which is not foreground, so the
            // relaunch branch runs.
            val runningApp = activityManager.runningAppProcesses?.find {
                it.processName == packageName
            }

            if (runningApp?.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Log.d(TAG, "Process is runnig")
            } else {
                Log.d(TAG, "Process is hidden")
                // The worker call is switched to the main thread; the 5 is passed through
                // unchanged.
                withContext(Dispatchers.Main) { StartBrivoraWorker.startRetailRotorActivity(
                    applicationContext,
                    5
                ) }
                Log.d(TAG, "Started Retailrotor")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error : ${e.message}")
        }
    }
}
