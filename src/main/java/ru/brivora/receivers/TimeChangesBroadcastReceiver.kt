package ru.brivora.receivers

import android.content.Context
import android.content.Intent
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.brivora.app.SharedProperties
import ru.brivora.utils.UpdateScheduler
import ru.brivora.utils.UpdateScheduler.RescheduleUpdateReason

/**
 * On a clock or time zone change the pending update alarm is armed again for the new time: the
 * retry when the last update failed, else the next slot.
 */
@AndroidEntryPoint
class TimeChangesBroadcastReceiver : Hilt_TimeChangesBroadcastReceiver() {

    @Inject
    lateinit var prefs: SharedProperties

    @Inject
    lateinit var updateScheduler: UpdateScheduler

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Every action routed here counts as a time change; the action is only logged.
        Log.i(TAG, "Time changed: ${intent.action}")
        updateScheduler.rescheduleUpdate(
            if (prefs.lastUpdateFailed.getOr(false)) RescheduleUpdateReason.UpdateFailed
            else RescheduleUpdateReason.UpdateSuccessful)
    }

    companion object {
        private const val TAG = "BrivoRa.TimeChanges"
    }
}
