/*
 * An accessibility service that reacts to window-state changes by starting ContentManagerService
 * and setting up a wake alarm, and keeps an unlocked flag that LOCK and UNLOCK broadcasts toggle.
 * When connected it registers a receiver for those two actions and launches two endless loops on
 * an IO scope. One loop writes a started event, then a running event every five minutes. The other
 * re-arms Waker's alarm whenever no accessibility event has arrived for over 20 seconds, reading
 * the lastDateEvent timestamp that onAccessibilityEvent updates. onUnbind records an unbind event
 * and disposes the receiver, and onDestroy cancels the shared job, which stops both loops.
 */
package ru.brivora.locker

import android.content.Intent
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import ru.brivora.alarm.AlarmUtils
import ru.brivora.app.LocalEventReceiverManager
import ru.brivora.app.RetailRotorApplication
import ru.brivora.domain.stats.EventType
import ru.brivora.receivers.Waker
import ru.brivora.services.ContentManagerService
import ru.brivora.utils.EventsWriter

@AndroidEntryPoint
class RetailRotorSettingsLocker : Hilt_RetailRotorSettingsLocker() {

    companion object {
        val TAG: String = RetailRotorSettingsLocker::class.java.simpleName
        /**
         * These action strings are matched in onServiceConnected: LOCK clears unlocked and UNLOCK
         * sets it.
         */
        val LOCK = "ru.brivora.locker.LOCK"
        val UNLOCK = "ru.brivora.locker.UNLOCK"
    }

    @Inject
    lateinit var app : RetailRotorApplication

    @Inject
    lateinit var eventsWriter: EventsWriter

    private var localEventReceiverManager: LocalEventReceiverManager? = null

    /**
     * With a SupervisorJob a failing child coroutine does not cancel its siblings, and cancelling
     * this one job in onDestroy ends every loop and pending write.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    private var lastDateEvent: DateTime = DateTime.now()

    /**
     * Starts true; once it is false, only unlock() sets it true again.
     */
    var unlocked = true;
    var blacklistedPackages = arrayOf("com.android.settings", "com.android.packageinstaller", "com.google.android.packageinstaller", "com.coloros.recents")

    override fun onDestroy() {
        Log.d(TAG, "JOB CANCEL")
        job.cancel()
        super.onDestroy()
    }

    fun isWindowStateChange(event: AccessibilityEvent): Boolean {
        val eventType = event.eventType
        Log.d("CLICK", "eventtype " + eventType)
        if (eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            return true
        }
        return false
    }

    fun isLockEvent(event: AccessibilityEvent): Boolean{
        return false
    }

    override fun onAccessibilityEvent(accessibilityEvent: AccessibilityEvent) {
        // Some events carry no package name, so it may be null.
        val packageName = accessibilityEvent.packageName?.toString()
        // The timestamp is taken before any filtering, so every event type counts as activity for
        // the 20-second watchdog.
        lastDateEvent = DateTime.now()
        if (isWindowStateChange(accessibilityEvent)) {
            val intent = Intent(this, ContentManagerService::class.java)
            this.startService(intent)
            AlarmUtils.setupWakeup(application)
        }
        if (accessibilityEvent.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            if (isLockEvent(accessibilityEvent)) {
                if(unlocked) return
                val lockerIntent = Intent(this, LockerActivity::class.java)
                lockerIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                this.startActivity(lockerIntent)
            } else {
                // The AND can only keep or clear the flag: true && false gives false, while false
                // stays false whatever Waker reports.
                unlocked = unlocked && Waker.isRetailRotorOpened(this)
            }
        }
    }

    override fun onInterrupt() {

    }

    fun unlock(){
        this.unlocked = true
    }

    fun lock(){
        this.unlocked = false
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        // Created on every connect and disposed in onUnbind, so broadcasts reach lock() and
        // unlock() only while the service is bound.
        localEventReceiverManager = LocalEventReceiverManager(this, arrayOf(LOCK, UNLOCK)) { intent ->
            when (intent.action) {
                LOCK ->
                {
                    lock()
                }
                UNLOCK ->
                {
                    unlock()
                }
            }
        }
        scope.launch {
            delay(1000)
            write(EventType.LOCKER_STARTED)

            while (true) {
                // 1000 * 60 * 5 = 300,000 ms, five minutes between running events.
                delay(1000 * 60 * 5)
                write(EventType.LOCKER_RUNNING)
            }
        }

        // re-arm the wake alarm whenever no event has been seen for 20 seconds
        scope.launch {
            delay(1000)
            // Together with the previous delay, the first idle check runs six seconds after
            // connecting.
            delay(5000)

            while (true) {
                val now = DateTime.now()
                // For example, a last event at 0 ms and a check at 25,000 ms gives 25,000 >
                // 20,000, so the alarm is set; it is set again every five seconds while events
                // stay absent.
                if (now.millis - lastDateEvent.millis > 20000) {
                    Waker.SetAlarm(this@RetailRotorSettingsLocker)
                }

                delay(5000)
            }
        }
    }

    private fun write(event: EventType) {
        // Each write runs as its own child coroutine, so callers such as onUnbind return without
        // waiting for it.
        scope.launch {
            eventsWriter.write(event)
        }
    }

    override fun onUnbind(intent: Intent): Boolean {
        write(EventType.LOCKER_UNBIND)

        localEventReceiverManager?.dispose()
        localEventReceiverManager = null

        return super.onUnbind(intent)
    }
}
