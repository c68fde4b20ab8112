package ru.brivora.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.brivora.R
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.utils.EventsWriter
import ru.brivora.worker.StartBrivoraWorker

/**
 * Foreground service that watches the power connection: when power comes back (the stand is
 * switched on again) and autostart is on, it asks the worker to start the app.
 */
@AndroidEntryPoint
class PowerConnectionService @Inject constructor() : Hilt_PowerConnectionService() {
    companion object {
        private const val TAG = "PowerConnectionService"
        const val CHANNEL_ID = "PowerConnectionServiceChannel"
        private const val NOTIFICATION_ID = 1002
    }

    @Inject
    lateinit var eventsWriter: EventsWriter

    @Inject
    lateinit var app: RetailRotorApplication

    @Inject
    lateinit var prefs: SharedProperties

    /**
     * Lives as long as the service: it is registered in onCreate and unregistered in onDestroy.
     */
    private val powerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_POWER_CONNECTED) {
                onPowerConnected()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        val channel = NotificationChannel(
            CHANNEL_ID,
            "Power Connection Service Channel",
            NotificationManager.IMPORTANCE_LOW
        )
        getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        // ACTION_POWER_CONNECTED is a system broadcast, so it still reaches a receiver that is not
        // exported.
        registerReceiver(powerReceiver, IntentFilter(Intent.ACTION_POWER_CONNECTED), Context.RECEIVER_NOT_EXPORTED)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // This runs on every start, so the service is in the foreground however it was started.
        startForeground(NOTIFICATION_ID, createNotification())
        // START_STICKY lets the system recreate the service after killing it, and onCreate then
        // registers the receiver again.
        return START_STICKY
    }

    override fun onDestroy() {
        // This must pair with the registration in onCreate, because unregistering a receiver that
        // is not registered throws.
        unregisterReceiver(powerReceiver)
        super.onDestroy()
    }

    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent: Intent): IBinder? = null

    private fun onPowerConnected() {
        // When autostart has never been set, it counts as off.
        if (prefs.autostart.getOr(false)) {
            Log.d(TAG, "Power connected: starting the app")
            StartBrivoraWorker.startRetailRotorActivity(app, 5)
        } else {
            Log.d(TAG, "Power connected, autostart is off")
        }
    }

    /**
     * The channel is IMPORTANCE_LOW, so this notification makes no sound. VISIBILITY_SECRET keeps
     * it off the lock screen.
     */
    private fun createNotification(): Notification =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Power Connection Service")
            .setSmallIcon(R.drawable.toggle_thumb)
            .setOngoing(true)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .build()
}
