package ru.brivora.selfupdate

import android.content.pm.PackageInstaller
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPackageInstaller
import org.robolectric.shadows.ShadowToast
import ru.brivora.R
import ru.brivora.activities.PrefsActivity
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.databinding.SettingsBinding
import ru.brivora.fragments.SettingsFragment
import ru.brivora.server.StandInServer
import ru.brivora.setup.screen
import ru.brivora.setup.setLockerRunning
import ru.brivora.setup.tick
import ru.brivora.update.Catalog
import ru.brivora.update.UpdateDriver
import ru.brivora.utils.UpdateScheduler

/** Self-update: a downloaded update file offered on the settings screen, installed, its result shown. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SelfUpdateTest.RecordingSession::class])
class SelfUpdateTest {
    /** Keeps the bytes written into a PackageInstaller session (Robolectric's drops them). */
    @Implements(PackageInstaller.Session::class)
    class RecordingSession : ShadowPackageInstaller.ShadowSession() {
        /**
         * Hands out an in-memory stream and keeps it in written. Only the latest session's stream
         * is kept.
         */
        @Implementation
        override fun openWrite(name: String, offsetBytes: Long, lengthBytes: Long): OutputStream =
            ByteArrayOutputStream().also { written = it }

        companion object { var written: ByteArrayOutputStream? = null }
    }

    private lateinit var driver: UpdateDriver

    @After
    fun tearDown() = driver.dispose()

    @Test
    fun filedUpdateIsOfferedInstalledAndItsResultShown() {
        val catalog = Catalog()
        // 5000 bytes under the name the catalog entry with id 7 points to.
        val apk = catalog.file("app.apk", 5000)
        catalog.write("""{"name":"M","price":"5","suggested_screen_brightness":40,
            "content":[{"id":7,"type":1,"file":"app.apk"}]}""")
        driver = UpdateDriver(StandInServer.start(catalog.dir))
        val app = driver.app
        val screen = driver.server.newScreen("dev")
        screen.showcase = catalog.showcase
        screen.product = catalog.product
        driver.prefs.screenCode.put(screen.code)
        driver.prefs.isBound.put(true)

        // The locker is off at launch and on before the ticks, the sequence that lands on
        // SettingsFragment; the cast below depends on it.
        setLockerRunning(false)
        val controller = Robolectric.buildActivity(RetailRotorActivity::class.java).setup()
        val activity = controller.get()
        setLockerRunning(true)
        tick(2)
        val settings = SettingsBinding.bind((activity.screen() as SettingsFragment).requireView())
        // Nothing is filed yet, so no update is offered.
        assertFalse(settings.constraintUpdateApp.isShown)

        shadowOf(app).clearStartedServices() // the settings screen's start of ContentManagerService
        // Requesting an update and firing its alarm performs the whole run synchronously before
        // the checks.
        UpdateScheduler.rescheduleUpdate(app, driver.prefs, UpdateScheduler.RescheduleUpdateReason.UpdateRequested)
        driver.fireAlarm()

        // The run's SET_BRIGHTNESS applied the suggested 40 %.
        assertEquals(0.4f, activity.window.attributes.screenBrightness, 0.001f)
        // The update was filed and is offered on the settings screen.
        val filed = File(driver.contentManager.contentHolder.contentPath, "update_7")
        // Content id 7 is filed as "update_7" with the downloaded bytes unchanged.
        assertArrayEquals(apk, filed.readBytes())
        assertTrue(settings.constraintUpdateApp.isShown)
        assertEquals(filed.absolutePath, activity.updateFile)

        settings.updateAppButton.performClick()
        // Installing copies the filed bytes into the package installer session.
        assertArrayEquals(apk, RecordingSession.written!!.toByteArray())
        // The install result comes back as an activity start aimed at RetailRotorActivity.
        val status = shadowOf(app).nextStartedActivity
        assertEquals(PrefsActivity.APK_INSTALLED_ACTION, status.action)
        assertEquals(RetailRotorActivity::class.java.name, status.component!!.className)

        // The same status intent is delivered twice; each status maps to its own toast text.
        controller.newIntent(status.putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS))
        assertEquals(app.getString(R.string.update_success), ShadowToast.getTextOfLatestToast())
        controller.newIntent(status.putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_STORAGE))
        assertEquals(app.getString(R.string.update_failure_storage), ShadowToast.getTextOfLatestToast())

        settings.cancelUpdateAppButton.performClick()
        assertFalse(settings.constraintUpdateApp.isShown)
    }
}
