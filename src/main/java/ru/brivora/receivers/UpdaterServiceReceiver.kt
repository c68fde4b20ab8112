package ru.brivora.receivers

import android.content.Context
import android.content.Intent
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import ru.brivora.app.RetailRotorApplication
import ru.brivora.domain.UpdateSlotType
import ru.brivora.services.UpdaterService
import ru.brivora.utils.UpdateScheduler

/**
 * Fired by UpdateScheduler's alarm: holds the update wake lock (UpdaterService releases it when
 * its run ends) and starts UpdaterService with the slot's update type.
 */
@AndroidEntryPoint
class UpdaterServiceReceiver : Hilt_UpdaterServiceReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // A missing or unknown type falls back to a full update.
        val type = extractUpdateTypeExtra(intent) ?: UpdateSlotType.FULL
        Log.i(TAG, "Update alarm: $type")
        (context.applicationContext as RetailRotorApplication).updateWakeLock.acquire(WAKE_LOCK_TIMEOUT)
        val service = Intent(context, UpdaterService::class.java)
            .putExtra(UpdateScheduler.EXTRA_UPDATE_TYPE, type.name)
        context.startService(service)
    }

    companion object {
        private const val TAG = "BrivoRa.UpdateAlarm"
        /**
         * 30 × 60 × 1000 = 1,800,000 ms, half an hour.
         */
        private const val WAKE_LOCK_TIMEOUT = 30 * 60 * 1000L

        /** The update type the intent carries, or null when it has none or an unknown one. */
        @JvmStatic
        fun extractUpdateTypeExtra(intent: Intent): UpdateSlotType? {
            val name = intent.getStringExtra(UpdateScheduler.EXTRA_UPDATE_TYPE) ?: return null
            // Exact, case-sensitive match on the enum name: "full" gives null, not FULL.
            return UpdateSlotType.values().firstOrNull { it.name == name }
        }
    }
}
