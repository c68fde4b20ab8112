package ru.brivora.receivers

import android.content.Context
import android.content.Intent
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.SharedProperties
import ru.brivora.utils.ScreenChecker

/**
 * Fired by the wake alarm ([Waker]): with the screen on and the showcase set up, it brings
 * RetailRotorActivity back to the front when another app is there.
 */
@AndroidEntryPoint
class LocalWaker : Hilt_LocalWaker() {
    @Inject
    lateinit var prefs: SharedProperties

    @Inject
    lateinit var screenChecker: ScreenChecker

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Set up means a showcase code or an item number is stored; with neither there is nothing
        // to show.
        val configured = prefs.showcaseCode.getOr("").isNotEmpty() || prefs.itemNo.getOr("").isNotEmpty()
        // With the screen off or the app already in front, the alarm starts nothing.
        if (!configured || !screenChecker.isScreenOn() || Waker.isRetailRotorOpened(context)) {
            Log.d(TAG, "Nothing to wake: configured=$configured")
            return
        }
        Log.d(TAG, "Bringing RetailRotorActivity to the front")
        // As the worker's start: rotation starts once the device has been activated.
        context.startActivity(RetailRotorActivity.getIntent(context, prefs.isOnboarding().getOr(false)))
    }

    companion object {
        const val TAG = "LocalWaker"
    }
}
