package ru.brivora.rotation

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowVideoView
import ru.brivora.R
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.LocalEventBus
import ru.brivora.app.SharedProperties
import ru.brivora.content.ContentHolder
import ru.brivora.db.DatabaseHelper
import ru.brivora.domain.Content
import ru.brivora.domain.PricetagImage
import ru.brivora.domain.stats.EventType
import ru.brivora.utils.datetime.DateUtils

/**
 * Through the app's graph, RetailRotorActivity opens the rotation screen on content stored where
 * an update files it; each screen is saved to target/screenshots/rotation_*.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
class RotationScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = SharedProperties(app)
    private val db = DatabaseHelper(app)
    private val folders = ContentHolder(app)
    /**
     * Each visible layer view maps to the name used in assertions and in the screenshot file name.
     */
    private val layers = mapOf(
        R.id.infoLayerSafe to "oled", R.id.infoLayer to "pricetag", R.id.videoLayer to "video",
        R.id.noVideosLayer to "novideos", R.id.updatingLayer to "updating", R.id.airplaneLayer to "airplane"
    )

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Writes a 400×200 PNG under the tag's name in the pricetags folder and records its path and
     * background colour.
     */
    private fun pricetag(tag: String, color: Int, background: String) {
        val bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(color)
            drawText("99 990 ₽", 40F, 130F, Paint().apply { textSize = 72F; this.color = Color.WHITE })
        }
        val file = File(folders.pricetagsPath, tag)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        db.pricetagImagesDao.createOrUpdate(PricetagImage().also { it.tag = tag; it.url = file.path; it.backgroundColor = background })
    }

    private fun video(id: Long, special: Boolean): String {
        // 2000 bytes that are not a playable video. The assertions read only the path and state
        // kept by the video view's shadow.
        val file = File(folders.contentPath, "video_$id").apply { writeBytes(ByteArray(2000) { it.toByte() }) }
        db.contentDao.create(Content().also { it.id = id; it.isSpecial = special; it.filePath = file.path })
        return file.path
    }

    private fun launch(): RetailRotorActivity {
        // The stored codes, the enabled locker service and both permissions are the conditions
        // under which the machine test shows startup going straight to rotation.
        prefs.showcaseCode.put("SC-7")
        prefs.itemNo.put("12")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "ru.brivora/ru.brivora.locker.RetailRotorSettingsLocker")
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        ShadowSettings.setCanDrawOverlays(true)
        val activity = Robolectric.buildActivity(RetailRotorActivity::class.java, RetailRotorActivity.getIntent(app, true))
            .setup().get()
        // One second of looper time lets the work posted during setup run.
        idle(1)
        return activity
    }

    /** The one layer shown, after saving the window as its PNG. */
    private fun RetailRotorActivity.shown(): String {
        // single() throws if no layer or more than one layer is visible.
        val name = layers.filterKeys { findViewById<View>(it).isShown }.values.single()
        val root = window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Relative to the test's working directory; the folder is created when missing.
        File("target/screenshots/rotation_$name.png").apply { parentFile!!.mkdirs() }
            .outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return name
    }

    private fun RetailRotorActivity.touch() {
        // Only ACTION_DOWN at (5, 5) is sent. idle(0) then runs whatever the touch posted.
        findViewById<View>(R.id.rotationFragmentRoot).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5F, 5F, 0))
        idle(0)
    }

    private fun RetailRotorActivity.player(): ShadowVideoView = shadowOf(findViewById<VideoView>(R.id.videoView))

    @Test
    fun rotationGoesFromOledToVideosAndLeavesOnATouchOnThePricetag() {
        prefs.model.put("TV-1")
        prefs.price.put("99990")
        // Compared with DateUtils' own formatting, not with a fixed string.
        prefs.priceUpdatedTime.put(1_700_000_000_000L)
        pricetag("oled", Color.rgb(0, 90, 0), "#000000")
        pricetag("normal", Color.rgb(30, 60, 200), "#FFFFFF")
        val scheduled = video(1, false)
        val special = video(2, true)
        // Scheduled video 1 plays first.
        db.playorderDao.reorder(listOf(1L, 2L))

        val activity = launch()
        assertEquals("oled", activity.shown())
        assertEquals(DateUtils.toRussianDate(1_700_000_000_000L), activity.findViewById<TextView>(R.id.lastUpdatedTextView).text)
        // Entering OLED records exactly one CLOCKMODE event.
        assertEquals(1, db.eventStatDao.queryForId(EventType.CLOCKMODE.name).count)

        // By 61 s of looper time the start-video timer has fired.
        idle(61)
        assertEquals("video", activity.shown())
        assertEquals(scheduled, activity.player().videoPath)
        assertEquals(ShadowVideoView.START, activity.player().currentVideoState)

        // The shadow never reaches the end on its own, so completion is triggered by hand.
        activity.player().onCompletionListener.onCompletion(null)
        assertEquals("oled", activity.shown())
        assertEquals(ShadowVideoView.STOP, activity.player().currentVideoState)

        // With special content stored, a touch on OLED plays it.
        activity.touch()
        assertEquals("video", activity.shown())
        assertEquals(special, activity.player().videoPath)

        activity.touch()
        // A touch during the video shows the price tag; a touch there finishes the activity.
        assertEquals("pricetag", activity.shown())
        activity.touch()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNothingStoredTheErrorShowsUntilAnUpdateStartsThenAirplaneMode() {
        val activity = launch()
        // With nothing in the database the no-videos layer shows the "no info yet" text.
        assertEquals("novideos", activity.shown())
        assertEquals(app.getString(R.string.no_info_yet_error), activity.findViewById<TextView>(R.id.noVideosError).text)

        LocalEventBus.sendEvent(app, "ru.brivora.CONTENT_UPDATE_STARTED")
        idle(0)
        assertEquals("updating", activity.shown())

        // The airplane layer replaces the updating one.
        app.sendBroadcast(Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true))
        idle(0)
        assertEquals("airplane", activity.shown())
    }
}
