package ru.brivora.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.VideoView
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.brivora.FSM.ContentRotationController
import ru.brivora.FSM.FlavoredAppStateHolder
import ru.brivora.FSM.PricetagsInfoDelegate
import ru.brivora.FSM.Trigger
import ru.brivora.R
import ru.brivora.app.LocalEventReceiverManager
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.db.dao.CommandsDao
import ru.brivora.db.dao.ContentDao
import ru.brivora.db.dao.PlayorderDao
import ru.brivora.db.dao.PricetagImagesDao
import ru.brivora.providers.PricetagsProvider
import ru.brivora.services.UpdaterService
import ru.brivora.utils.EventsWriter
import ru.brivora.utils.OrientationUtil
import ru.brivora.viewmodels.RetailRotorViewModel
import ru.brivora.views.RotationLayer

/**
 * The rotation screen: price tags and videos driven by the rotation state machine
 * (FlavoredAppStateHolder), which touches, the rotation layer's timers, the end of a video, the
 * update events and airplane mode move. Leaving rotation closes it through the activity's view model.
 */
@AndroidEntryPoint
class VideoFragment : Hilt_VideoFragment(R.layout.video_screen) {

    @Inject
    lateinit var prefs: SharedProperties

    @Inject
    lateinit var commandDao: CommandsDao

    @Inject
    lateinit var pricetagsDao: PricetagImagesDao

    @Inject
    lateinit var pricetagsProvider: PricetagsProvider

    @Inject
    lateinit var eventsWriter: EventsWriter

    @Inject
    lateinit var application: RetailRotorApplication

    private val viewModel: RetailRotorViewModel by activityViewModels()

    /**
     * Set in onViewCreated and null again after onDestroyView, so a late broadcast reaching ?.
     * does nothing.
     */
    private var stateHolder: FlavoredAppStateHolder? = null

    private var rotationLayer: RotationLayer? = null
    private var videoView: VideoView? = null
    private var localEvents: LocalEventReceiverManager? = null

    private val airplaneModeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // "state" is true only when airplane mode was turned on. Turning it off fires nothing
            // here.
            if (intent.getBooleanExtra("state", false)) stateHolder?.fire(Trigger.AirplaneModeEnabled)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val layer = view.requireViewById<RotationLayer>(R.id.rotationLayer)
        val player = view.requireViewById<VideoView>(R.id.videoView)
        // The play order's DAOs over the database the injected DAOs use.
        val connectionSource = pricetagsDao.connectionSource
        val contentRotation = ContentRotationController(
            context, PlayorderDao(connectionSource, ContentDao(connectionSource)), player,
            view.requireViewById(R.id.openVideoProgressBar), layer
        )

        val holder = FlavoredAppStateHolder(prefs)
        // The orientation is read at each check, not once at setup, so a rotated screen is asked
        // about its own price tags.
        holder.setPricetagsInfo(PricetagsInfoDelegate {
            pricetagsProvider.hasPricetags(OrientationUtil.getCurrentOrientation(context))
        })
        holder.setContentRotationControl(contentRotation)
        // Leaving rotation is a request. The view model's tryClose decides whether the screen
        // closes.
        holder.setExitRotationAction { viewModel.tryClose() }
        holder.setStateListener { state -> eventsWriter.write(state.runningEvent) }
        layer.join(holder)

        player.setOnPreparedListener { contentRotation.onPrepared() }
        player.setOnCompletionListener { holder.fire(Trigger.VideoPlaybackEnded) }
        // A playback error ends the clip the same way a finished video does, so rotation moves on.
        // Returning true keeps VideoView from showing its own error dialog.
        player.setOnErrorListener { _, _, _ ->
            holder.fire(Trigger.VideoPlaybackEnded)
            true
        }
        view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) holder.fire(Trigger.Touch)
            true
        }
        // Listens for exactly the actions that are keys of EVENT_TRIGGERS.
        localEvents = LocalEventReceiverManager(context, EVENT_TRIGGERS.keys.toTypedArray()) { intent ->
            intent.action?.let { EVENT_TRIGGERS[it] }?.let { holder.fire(it) }
            // Layers that stay shown read the stored price and update flags afresh.
            layer.reloadViews(RELOADED_LAYERS)
        }
        context.registerReceiver(airplaneModeReceiver, IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED), Context.RECEIVER_NOT_EXPORTED)

        // The fields are set before the first trigger, so whatever that trigger starts already
        // finds them in place.
        rotationLayer = layer
        videoView = player
        stateHolder = holder
        // The receiver reports only changes, so the mode at start chooses the first trigger. A
        // value of 0 means off.
        if (Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
            holder.fire(Trigger.AirplaneModeEnabled)
        } else {
            holder.fire(Trigger.Ready)
        }
    }

    override fun onDestroyView() {
        // Receivers are dropped first, so no event reaches the holder while the layer and the
        // player are released.
        localEvents?.dispose()
        localEvents = null
        requireContext().unregisterReceiver(airplaneModeReceiver)
        rotationLayer?.release()
        rotationLayer = null
        videoView?.stopPlayback()
        videoView = null
        stateHolder = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Each received local event reloads these layers.
         */
        private val RELOADED_LAYERS = intArrayOf(R.id.infoLayerSafe, R.id.infoLayer, R.id.noVideosLayer)

        /** The local events (UpdaterService's) and the triggers they fire. */
        private val EVENT_TRIGGERS = mapOf(
            "ru.brivora.CONTENT_UPDATE_STARTED" to Trigger.UpdateStarted,
            "ru.brivora.CONTENT_UPDATE_SUCCESS" to Trigger.UpdateFinished,
            "ru.brivora.CONTENT_UPDATE_FAILED" to Trigger.UpdateFinished,
            "ru.brivora.INFO_UPDATE_FINISHED" to Trigger.ProductInfoChanged,
            "ru.brivora.GET_UPDATE" to Trigger.ContentChanged,
            UpdaterService.NO_CONTENT_IN_RESPONSE_ACTION to Trigger.NoContent
        )
    }
}
