package ru.brivora.setup

import android.content.ComponentName
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.brivora.R
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.SharedProperties
import ru.brivora.databinding.FragmentAdditionalSettingsBinding
import ru.brivora.databinding.SettingsBinding
import ru.brivora.fragments.AdditionalSettingsFragment
import ru.brivora.fragments.SettingsFragment
import ru.brivora.services.WatchdogService
import ru.brivora.viewmodels.RetailRotorUiMode

/** The settings screen and its additional settings panel, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = SharedProperties(app)
    private val watchdog = ComponentName(app, WatchdogService::class.java)

    /**
     * Launched with the locker off, then on. Two ticks move the machine to the settings screen.
     */
    private fun settingsScreen(): RetailRotorActivity {
        setLockerRunning(false)
        val activity = Robolectric.buildActivity(RetailRotorActivity::class.java).setup().get()
        setLockerRunning(true)
        tick(2)
        assertTrue(activity.screen() is SettingsFragment)
        return activity
    }

    @Test
    fun codesAreShownTypedAndStoredAndGuardRotation() {
        // A code stored before launch is shown in the field.
        prefs.showcaseCode.put("OLD")
        // The device id is shown exactly as ANDROID_ID holds it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c01d2e4b607")
        val activity = settingsScreen()
        val settings = SettingsBinding.bind(activity.screen()!!.requireView())
        assertEquals("5f3a9c01d2e4b607", settings.sectionSystemInfoDeviceId.text.toString())
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        assertEquals(version, settings.sectionSystemInfoVersion.text.toString())
        assertEquals("OLD", settings.showcasecodeEditText.text.toString())
        assertFalse(settings.constraintUpdateApp.isShown)

        settings.showcasecodeEditText.setText("SC-7")
        settings.productcodeEditText.setText("12a")
        // The typed item is stored even though rotation refuses it, and the screen stays on
        // settings.
        settings.startRotation.performClick()
        tick(1)
        assertEquals("12a", prefs.itemNo.get())
        assertTrue(activity.screen() is SettingsFragment)

        settings.productcodeEditText.setText("1234")
        settings.startRotation.performClick()
        assertEquals("SC-7", prefs.showcaseCode.get())
        assertEquals("1234", prefs.itemNo.get())
        // Rotation is reached without a tick after the click.
        assertEquals(RetailRotorUiMode.Rotation, activity.viewModel.uiState.value.mode)
    }

    @Test
    fun panelAutostartSwitchDrivesTheWatchdogAndIsKept() {
        val activity = settingsScreen()
        // Cleared so the next started service is the one the panel starts.
        shadowOf(app).clearStartedServices()
        fun openPanel(): FragmentAdditionalSettingsBinding {
            SettingsBinding.bind(activity.screen()!!.requireView()).sectionAdditionalSettingsNextPage.performClick()
            tick(1)
            val panel = activity.supportFragmentManager.findFragmentByTag("[AddSettings]") as AdditionalSettingsFragment
            return FragmentAdditionalSettingsBinding.bind(panel.requireView())
        }
        var panel = openPanel()
        assertFalse(panel.checkboxAutostart.isChecked)
        // Setting isChecked from code fires the listener: the pref is stored and the watchdog is
        // started.
        panel.checkboxAutostart.isChecked = true
        assertEquals(true, prefs.autostart.get())
        var started = shadowOf(app).nextStartedService
        assertEquals(watchdog, started.component)
        assertEquals("START_WATCHDOG", started.action)

        panel.btnClose.performClick()
        tick(1)
        // The close is committed only after a tick.
        assertNull(activity.supportFragmentManager.findFragmentByTag("[AddSettings]"))
        // Reopening shows the stored value and does not start the watchdog again.
        panel = openPanel()
        assertTrue(panel.checkboxAutostart.isChecked)
        // Restoring the stored value when the panel reopens starts no service.
        assertNull(shadowOf(app).nextStartedService)

        panel.checkboxAutostart.isChecked = false
        assertEquals(false, prefs.autostart.get())
        started = shadowOf(app).nextStartedService
        assertEquals(watchdog, started.component)
        // Unchecking sends STOP_WATCHDOG to the same component.
        assertEquals("STOP_WATCHDOG", started.action)
    }
}
