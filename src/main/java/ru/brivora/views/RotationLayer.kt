package ru.brivora.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import ru.brivora.FSM.AppStateHolder
import ru.brivora.FSM.TimersDelegate
import ru.brivora.FSM.Trigger
import ru.brivora.FSM.ViewsControlDelegate
import ru.brivora.R
import ru.brivora.views.interfaces.Reloadable

/**
 * The rotation layer of the rotation screen: holds the OLED-safe price tag, the price tag and the
 * video layers. Joined to a state holder, it shows the views the states ask for (its own and its
 * siblings on the screen) and runs the states' timers, firing their triggers.
 */
class RotationLayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), TimersDelegate, ViewsControlDelegate {

    /**
     * The ordinal is the timer id used by scheduleTimer and cancelTimer. Reordering the entries
     * changes which trigger an id fires.
     */
    enum class Timer(val trigger: Trigger) {
        BackToSafe(Trigger.OLEDProtectionTimerFired),
        StartVideo(Trigger.StartVideoTimerFired);

        fun id(): Int = ordinal
    }

    /**
     * Timers run on the main looper, the thread that owns the views their triggers change.
     */
    private val timersHandler = Handler(Looper.getMainLooper())
    private val pendingTimers = SparseArray<Runnable>()
    private val controlledSets = ArrayList<IntArray>()
    private var holder: AppStateHolder? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.rotation_layer, this)
    }

    fun join(holder: AppStateHolder) {
        this.holder = holder
        holder.setTimersControl(this)
        holder.setGeneralViewsControl(this)
    }

    /** Cancels the pending timers and leaves the holder. */
    fun release() {
        for (i in 0 until pendingTimers.size()) timersHandler.removeCallbacks(pendingTimers.valueAt(i))
        pendingTimers.clear()
        holder = null
    }

    override fun scheduleTimer(id: Int, delayMS: Long) {
        // Rescheduling an id replaces its pending timer rather than adding a second one.
        cancelTimer(id)
        // An id that is not a Timer ordinal throws here, before anything is posted.
        val timer = Timer.values()[id]
        val fire = Runnable {
            // The entry is dropped before firing. If the trigger schedules the same timer again,
            // the new entry is not removed afterwards.
            pendingTimers.remove(id)
            // After release the holder is null, so a late run fires nothing.
            holder?.fire(timer.trigger)
        }
        pendingTimers.put(id, fire)
        timersHandler.postDelayed(fire, delayMS)
    }

    override fun cancelTimer(id: Int) {
        pendingTimers.get(id)?.let { timersHandler.removeCallbacks(it) }
        pendingTimers.remove(id)
    }

    /**
     * Ids are looked up from the parent, so sibling layers of the screen can be controlled, not
     * only this layer's children.
     */
    private fun screenView(id: Int): View? = (parent as? View)?.findViewById(id)

    override fun prepareControlledViewsSet(viewIDs: IntArray) {
        for (id in viewIDs) {
            // A set that names a view missing from the screen fails here, when it is prepared, not
            // later at show time.
            if (screenView(id) == null) throw IllegalArgumentException("No view ${resources.getResourceEntryName(id)} on the rotation screen")
        }
        // Sets are only added, never replaced. Preparing the same ids twice keeps both copies.
        controlledSets.add(viewIDs)
    }

    /**
     * In every controlled set that holds one of [viewIDs], shows those views (reloading them) and
     * hides the rest.
     */
    override fun showExclusive(viewIDs: IntArray) {
        for (set in controlledSets) {
            // Sets that share none of the ids are left exactly as they are.
            if (set.none { it in viewIDs }) continue
            for (id in set) {
                // A view that cannot be found is skipped without touching the rest of its set.
                val view = screenView(id) ?: continue
                if (id in viewIDs) {
                    view.visibility = VISIBLE
                    (view as? Reloadable)?.reload()
                } else {
                    view.visibility = GONE
                }
            }
        }
    }

    override fun reloadViews(viewIDs: IntArray) {
        // Views that are not Reloadable are ignored.
        for (id in viewIDs) (screenView(id) as? Reloadable)?.reload()
    }
}
