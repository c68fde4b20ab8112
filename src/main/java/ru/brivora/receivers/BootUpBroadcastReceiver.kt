package ru.brivora.receivers

import android.content.Context
import android.content.Intent
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.brivora.app.SharedProperties
import ru.brivora.worker.StartBrivoraWorker

/**
 * Starts the app after the device has booted, when autostart is on.
 */
@AndroidEntryPoint
class BootUpBroadcastReceiver : Hilt_BootUpBroadcastReceiver() {
    @Inject
    lateinit var prefs: SharedProperties

    override fun onReceive(context: Context, intent: Intent) {
        // Injects prefs; it must run before prefs is read.
        super.onReceive(context, intent)
        // Any other action delivered here is ignored.
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        // Autostart counts as off when it was never set.
        if (prefs.autostart.getOr(false)) {
            Log.d(TAG, "Boot completed, starting the app")
            // The start goes through the worker with a short delay instead of opening the activity
            // from the receiver.
            StartBrivoraWorker.startRetailRotorActivity(context, START_DELAY_SEC)
        } else {
            Log.d(TAG, "Boot completed, autostart is off")
        }
    }

    companion object {
        private const val TAG = "BootUpReceiver"
        private const val START_DELAY_SEC = 5L
    }
}
