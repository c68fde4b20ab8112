package ru.brivora.worker

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.io.File
import java.nio.file.Files
import kotlin.random.Random
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.receivers.UpdaterServiceReceiver
import ru.brivora.server.ScreenshotEndpoint
import ru.brivora.server.StandInServer
import ru.brivora.services.ContentManagerService
import ru.brivora.services.PowerConnectionService
import ru.brivora.services.WatchdogService

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [WORK, JODA])
class StartBrivoraWorkerTest {
    private val app = RuntimeEnvironment.getApplication() as RetailRotorApplication
    private val prefs = SharedProperties(app)

    @Before
    fun setUp() = useLooperClock()

    private fun startedServices(): List<Intent> =
        generateSequence { shadowOf(app).nextStartedService }.toList()

    @Test
    fun startAppRunsFiveSecondsLaterAndStartsTheAppItsServicesAndTheWatchdog() {
        prefs.autostart.put(true)
        prefs.isOnboarding().put(true)
        StartBrivoraWorker.startRetailRotorActivity(app, 5)
        waitFor("the request") { works().isNotEmpty() }
        // With a 5 s delay nothing has started at 4.8 s, and the activity has started by 5.1 s.
        advance(4_800)
        assertNull(shadowOf(app).peekNextStartedActivity())

        advance(300)
        waitFor("the activity") { shadowOf(app).peekNextStartedActivity() != null }
        waitFor("the work to end") { works().single().state == WorkInfo.State.SUCCEEDED }
        val services = startedServices()
        // Services start in this order: power, content manager, watchdog.
        assertEquals(
            listOf(PowerConnectionService::class.java.name, ContentManagerService::class.java.name, WatchdogService::class.java.name),
            services.map { it.component!!.className })

        val activityIntent = shadowOf(app).nextStartedActivity
        // Started by the worker, the activity goes straight to rotation.
        assertTrue(activityIntent.getBooleanExtra(RetailRotorActivity.START_ROTATION_EXTRA, false))
        val activity = Robolectric.buildActivity(RetailRotorActivity::class.java, activityIntent).setup().get()
        assertFalse(activity.isFinishing)
        val power = Robolectric.buildService(PowerConnectionService::class.java, services[0]).create().startCommand(0, 1).get()
        // The power service runs in the foreground on its own notification channel.
        assertEquals(PowerConnectionService.CHANNEL_ID, shadowOf(power).lastForegroundNotification.channelId)
    }

    @Test
    fun powerComingBackStartsTheAppOnlyWithAutostart() {
        Robolectric.buildService(PowerConnectionService::class.java).create().startCommand(0, 1)
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        // A log line from the service shows the broadcast was handled, since without autostart
        // there is no work to wait for.
        waitFor("the broadcast") { ShadowLog.getLogsForTag("PowerConnectionService").isNotEmpty() }
        assertTrue(works().isEmpty())

        prefs.autostart.put(true)
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        waitFor("the start request") { works().size == 1 }
    }

    @Test
    fun watchdogAsksForTheAppWhenItLeavesTheFrontUntilStopped() {
        WatchdogService._start(app)
        val controller = Robolectric.buildService(WatchdogService::class.java, shadowOf(app).nextStartedService)
        val service = controller.create().startCommand(0, 1).get()
        // Starting the watchdog stores autostart.
        assertTrue(prefs.autostart.getOr(false))
        waitFor("the first check") { ShadowLog.getLogsForTag("[WDS]").any { it.msg == "Process is runnig" } }
        assertTrue(works().isEmpty())

        setAppInFront(false)
        advance(15_000)
        // After 15 s with the app behind, exactly one start request appears.
        waitFor("the app to be asked for") { works().size == 1 }

        WatchdogService._stop(app)
        // _stop arrives as a new start command to the same service.
        controller.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertFalse(prefs.autostart.getOr(true))
        advance(31_000, stepMillis = 1_000)
        // Stopping clears autostart, and 31 s more bring no further request.
        assertEquals(1, works().size)

        // Restarted by the system with no intent, it watches again while autostart is stored.
        prefs.autostart.put(true)
        setAppInFront(true)
        // A null intent, as after a restart by the system.
        Robolectric.buildService(WatchdogService::class.java).create().get().onStartCommand(null, 0, 3)
        waitFor("the first check again") { ShadowLog.getLogsForTag("[WDS]").count { it.msg == "Process is runnig" } == 2 }
        setAppInFront(false)
        advance(15_000)
        waitFor("the app to be asked for again") { works().size == 2 }
    }

    @Test
    fun screenshotIsUploadedThenRemovedAMinuteLater() {
        val data = Files.createTempDirectory("stand-in").toFile()
        File(data, "catalog.json").writeText("""{"showcases":[]}""")
        val server = StandInServer.start(data)
        // A connected network counts for WorkManager once it is validated.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        try {
            val bytes = Random.nextBytes(4096)
            val shot = File(app.cacheDir, "shot.png").apply { writeBytes(bytes) }
            val uri = Uri.fromFile(shot)
            // A random name keeps one test's upload apart from another's.
            val name = "screen-" + Random.nextInt(1000) + ".png"
            StartBrivoraWorker.screenshotDownload(app, uri, server.baseUrl() + "screenshots/" + name)
            waitFor("the upload and the removal request") {
                works().map { it.state }.sorted() == listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.SUCCEEDED)
            }
            assertArrayEquals(bytes, ScreenshotEndpoint.received(server, name).readBytes())

            // Removal is due about a minute later: nothing is deleted at 58 s, and the file is
            // gone by 61 s.
            advance(58_000, stepMillis = 1_000)
            assertTrue(shadowOf(app.contentResolver).deletedUris.isEmpty())
            advance(3_000)
            waitFor("the removal") { shadowOf(app.contentResolver).deletedUris == listOf(uri) }
        } finally {
            server.stop()
        }
    }

    @Test
    fun startUpdateArmsAManualUpdate() {
        StartBrivoraWorker.startUpdateRetailRotor(app)
        waitFor("the request") { works().isNotEmpty() }
        // The looper clock moves just past 30 s so the delayed work can run.
        advance(30_100)
        waitFor("the work to end") { works().single().state == WorkInfo.State.SUCCEEDED }
        assertTrue(prefs.updateIsManual.getOr(false))
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()
        assertEquals(UpdaterServiceReceiver::class.java.name, shadowOf(alarm!!.operation).savedIntent.component!!.className)
    }

    @Test
    fun missingOrUnknownActionFails() {
        // One request has no action and one has an action the worker does not know. Both must end
        // FAILED and start no service.
        WorkManager.getInstance(app).enqueue(listOf(
            OneTimeWorkRequestBuilder<StartBrivoraWorker>().build(),
            OneTimeWorkRequestBuilder<StartBrivoraWorker>()
                .setInputData(workDataOf(StartBrivoraWorker.KEY_ACTION to "reboot")).build()))
        waitFor("both to fail") { works().map { it.state } == listOf(WorkInfo.State.FAILED, WorkInfo.State.FAILED) }
        assertNull(shadowOf(app).peekNextStartedService())
    }
}
