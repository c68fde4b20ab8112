package ru.brivora.setup

import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.brivora.R
import ru.brivora.activities.PrefsActivity
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.SharedProperties
import ru.brivora.fragments.SettingsFragment
import ru.brivora.fragments.SetupFragment
import ru.brivora.fragments.VideoFragment
import ru.brivora.viewmodels.RetailRotorUiMode
import ru.brivora.worker.StartBrivoraWorker

/**
 * Toggles the locker by putting its component into, or leaving it out of, the enabled
 * accessibility services setting that the flow checks.
 */
internal fun setLockerRunning(running: Boolean) {
    val app = RuntimeEnvironment.getApplication()
    Settings.Secure.putString(
        app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
        if (running) "ru.brivora/ru.brivora.locker.RetailRotorSettingsLocker" else ""
    )
}

/**
 * Moves the main looper's clock and runs every task due in that span. Screen changes and the idle
 * timeout below only happen through it.
 */
internal fun tick(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/**
 * The current screen is whichever fragment sits in fragment_view. It is null before one is added.
 */
internal fun RetailRotorActivity.screen(): Fragment? =
    supportFragmentManager.findFragmentById(R.id.fragment_view)

/** The start and setup flow from the launcher, through the app's own Dagger graph. */
@RunWith(RobolectricTestRunner::class)
class SetupFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun freshInstallShowsLockerSetupThenSettingsThenClosesAfterIdle() {
        setLockerRunning(false)
        val activity = Robolectric.buildActivity(RetailRotorActivity::class.java).setup().get()
        tick(2)
        assertTrue(activity.screen() is SetupFragment)
        activity.findViewById<android.view.View>(R.id.launchLockerSettings).performClick()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).nextStartedActivity.action)

        // The locker turned on moves on to settings; turned off again, locker setup comes back.
        setLockerRunning(true)
        // Each locker toggle is only seen once the looper has run, so a tick follows every change.
        tick(2)
        assertTrue(activity.screen() is SettingsFragment)
        setLockerRunning(false)
        tick(2)
        assertTrue(activity.screen() is SetupFragment)
        // Next without a running locker: settings open and stay.
        activity.findViewById<android.view.View>(R.id.next_button).performClick()
        tick(2)
        assertTrue(activity.screen() is SettingsFragment)
        tick(60)
        assertTrue(activity.screen() is SettingsFragment)
        assertFalse(activity.isFinishing)
        // After 60 s the settings screen is still open. At 60 + 62 = 122 s the 120 s idle limit
        // has passed, so the toast reports 120 and the activity finishes.
        tick(62)
        // prefs_idle_message takes the timeout in seconds as its format argument.
        val idle = String.format(app.getString(R.string.prefs_idle_message), 120)
        assertEquals(idle, ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rotationExtraNeedsValidCodesAndInstallResultsShowToasts() {
        val prefs = SharedProperties(app)
        // With item number "12a" the rotation extra is refused and settings shows. "1234" later
        // lets it through.
        prefs.showcaseCode.put("SC-7")
        prefs.itemNo.put("12a")
        setLockerRunning(true)
        val controller = Robolectric
            .buildActivity(RetailRotorActivity::class.java, RetailRotorActivity.getIntent(app, true))
            .setup()
        val activity = controller.get()
        tick(1)
        assertEquals(RetailRotorUiMode.Settings, activity.viewModel.uiState.value.mode)
        assertTrue(activity.screen() is SettingsFragment)

        // A blocked install carries the blocking package, and the toast appends it in parentheses
        // after the failure text.
        val blocked = Intent(PrefsActivity.APK_INSTALLED_ACTION)
            .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_BLOCKED)
            .putExtra(PackageInstaller.EXTRA_OTHER_PACKAGE_NAME, "com.example.policy")
        // The install result reaches the running activity without recreating it.
        controller.newIntent(blocked)
        assertEquals(
            app.getString(R.string.update_failure_blocked) + "(com.example.policy)",
            ShadowToast.getTextOfLatestToast()
        )

        // A later intent with the extra is the one onResume reads.
        prefs.itemNo.put("1234")
        // Pausing and resuming makes onResume run again, this time with the newer intent.
        controller.newIntent(RetailRotorActivity.getIntent(app, true)).pause().resume()
        tick(1)
        assertEquals(RetailRotorUiMode.Rotation, activity.viewModel.uiState.value.mode)
        assertTrue(activity.screen() is VideoFragment)
    }

    @Test
    fun bootStartsTheAppThroughTheWorkerOnlyWithAutostart() {
        // Drop the WorkManager of an earlier test's application.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            // WorkManagerImpl keeps its instance in static fields. Clearing both lets getInstance
            // build one for this test's application instead of reusing one bound to a discarded
            // application.
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        fun works() = WorkManager.getInstance(app).getWorkInfosByTag(StartBrivoraWorker::class.java.name).get()
        val prefs = SharedProperties(app)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        tick(1)
        // Without autostart the boot broadcast enqueues nothing.
        assertTrue(works().isEmpty())
        prefs.autostart.put(true)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        tick(1)
        // With autostart exactly one start work is enqueued, tagged with the worker's class name.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), works().map { it.state })
    }
}
