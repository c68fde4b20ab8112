package ru.brivora.update

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import java.io.File
import java.nio.file.Files
import kotlin.random.Random
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import ru.brivora.app.LocalEventReceiverManager
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.onboarding.pointAppAt
import ru.brivora.receivers.UpdaterServiceReceiver
import ru.brivora.server.StandInServer
import ru.brivora.services.ContentManagerService
import ru.brivora.services.UpdaterService

/** A data folder for the stand-in: catalog.json plus the named files, each with random bytes. */
internal class Catalog(val showcase: String = "SC-" + Random.nextInt(100, 1000),
                       val product: String = Random.nextInt(100_000, 1_000_000).toString()) {
    /**
     * Each catalog writes into its own temporary folder, so tests never share files.
     */
    val dir: File = Files.createTempDirectory("catalog").toFile()

    /**
     * Returns the bytes written, so files the app stores can be compared against them.
     */
    fun file(name: String, size: Int = 3000): ByteArray =
        Random.nextBytes(size).also { File(dir, name).writeBytes(it) }

    fun write(productJson: String, scheduleJson: String? = null): Catalog {
        // The schedule key is written only when given. Example: write("{}", "[]") ends in
        // ,"products":{"<product>":{}},"schedule":[]}.
        val schedule = scheduleJson?.let { ""","schedule":$it""" } ?: ""
        File(dir, "catalog.json").writeText(
            """{"showcases":[{"code":"$showcase","products":["$product"]}],"products":{"$product":$productJson}$schedule}""")
        return this
    }
}

/** Drives update runs the way the app does: alarms to UpdaterServiceReceiver to UpdaterService. */
internal class UpdateDriver(val server: StandInServer) {
    val app = RuntimeEnvironment.getApplication() as RetailRotorApplication
    val prefs = SharedProperties(app)
    val events = ArrayList<String>()
    /**
     * Collects outcome broadcasts in arrival order. run() counts them to tell when a run has
     * ended.
     */
    private val receiver = LocalEventReceiverManager(app, arrayOf(SUCCESS, FAILED, UNKNOWN)) { events.add(it.action!!) }
    val contentManager: ContentManagerService =
        Robolectric.buildService(ContentManagerService::class.java).create().startCommand(0, 1).get()
    lateinit var service: UpdaterService

    init {
        // The app's endpoints point at this server before any update runs.
        pointAppAt(server.baseUrl())
    }

    fun alarms(): ShadowAlarmManager = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** Fires the armed update alarm and runs the update it starts to its end. */
    fun fireAlarm() {
        // Fails the test when nothing is armed, instead of silently running nothing.
        val alarm = alarms().peekNextScheduledAlarm() ?: throw AssertionError("no update alarm")
        val intent = shadowOf(alarm.operation).savedIntent
        UpdaterServiceReceiver().onReceive(app, intent)
        // Robolectric does not run started services itself, so the service intent the receiver
        // started is taken and run by hand.
        val started = shadowOf(app).nextStartedService
        run(started)
    }

    fun run(intent: Intent) {
        // A run has ended once a new SUCCESS or FAILED has arrived and the update wake lock is
        // released. Counting from the earlier total lets several runs share one driver.
        val before = events.count { it == SUCCESS || it == FAILED }
        service = Robolectric.buildService(UpdaterService::class.java, intent).create().startCommand(0, 1).get()
        spin { events.count { it == SUCCESS || it == FAILED } > before && !app.updateWakeLock.isHeld }
    }

    fun dispose() {
        receiver.dispose()
        // The test may already have stopped the server.
        runCatching { server.stop() }
    }

    companion object {
        const val SUCCESS = "ru.brivora.CONTENT_UPDATE_SUCCESS"
        const val FAILED = "ru.brivora.CONTENT_UPDATE_FAILED"
        const val UNKNOWN = "ru.brivora.UNKNOWN_SHOWCASE_OR_PRODUCT"

        fun spin(done: () -> Boolean) {
            // Gives up after 40 s of real time. The main looper is idled between short sleeps so
            // work posted from background threads gets to run.
            val deadline = System.currentTimeMillis() + 40_000
            while (!done()) {
                if (System.currentTimeMillis() > deadline) fail("update did not finish")
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            // A last idle runs whatever the final check posted.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
