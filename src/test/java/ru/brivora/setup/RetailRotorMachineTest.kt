package ru.brivora.setup

import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import ru.brivora.app.SharedProperties
import ru.brivora.providers.AutostartInfoProvider
import ru.brivora.providers.DeviceInfoProvider
import ru.brivora.providers.LockerInfoProvider
import ru.brivora.providers.PermissionsInfoProvider
import ru.brivora.viewmodels.RetailRotorUiMode
import ru.brivora.viewmodels.RetailRotorUiMode.CloseAfterIdle
import ru.brivora.viewmodels.RetailRotorUiMode.LockerSetup
import ru.brivora.viewmodels.RetailRotorUiMode.PermissionsSetup
import ru.brivora.viewmodels.RetailRotorUiMode.Rotation
import ru.brivora.viewmodels.RetailRotorViewModel

/** The guarded transitions of RetailRotorViewModel's machine, ticks from its own ticker. */
@RunWith(RobolectricTestRunner::class)
class RetailRotorMachineTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = SharedProperties(app)

    /**
     * The first mode is decided at construction, so each call reflects the locker and permission
     * state at that moment.
     */
    private fun machine() = RetailRotorViewModel(
        prefs, AutostartInfoProvider(app), DeviceInfoProvider(app),
        LockerInfoProvider(app), PermissionsInfoProvider(app)
    )

    private fun RetailRotorViewModel.mode(): RetailRotorUiMode = uiState.value.mode

    /**
     * Both install-packages and draw-overlays must be granted for the machine to count permissions
     * as present.
     */
    private fun grantPermissions() {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        ShadowSettings.setCanDrawOverlays(true)
    }

    /** Locker running, permissions missing: the machine passes locker setup into settings. */
    private fun inSettings(): RetailRotorViewModel {
        setLockerRunning(true)
        return machine().also { assertEquals(RetailRotorUiMode.Settings, it.mode()) }
    }

    @Test
    fun rotationIsGuardedByTheStoredCodes() {
        val vm = inSettings()
        // Rejected pairs: empty showcase, empty item, an item with a letter, an item with a dot.
        for ((showcase, item) in listOf("" to "12", "SC-7" to "", "SC-7" to "12a", "SC-7" to "1.5")) {
            prefs.showcaseCode.put(showcase)
            prefs.itemNo.put(item)
            vm.goToVideo()
            // The message names the failing pair.
            assertEquals("$showcase/$item", RetailRotorUiMode.Settings, vm.mode())
        }
        prefs.itemNo.put("12")
        vm.goToVideo()
        assertEquals(Rotation, vm.mode())
        // Rotation never ends from idleness.
        tick(200)
        assertEquals(Rotation, vm.mode())
    }

    @Test
    fun startGoesStraightToRotationOnlyWhenPermissionsAndLockerAreThere() {
        setLockerRunning(false)
        grantPermissions()
        assertEquals(LockerSetup, machine().mode())
        setLockerRunning(true)
        assertEquals(Rotation, machine().mode())
    }

    @Test
    fun settingsIdleExitCountsTicksSinceTheLastTouch() {
        val vm = inSettings()
        // Ticks before the touch do not count: 100 after it keeps Settings, 125 after it closes.
        tick(100)
        vm.onTouch()
        tick(100)
        assertEquals(RetailRotorUiMode.Settings, vm.mode())
        tick(25)
        assertEquals(CloseAfterIdle, vm.mode())
    }

    @Test
    fun settingsFallBackToLockerSetupWhenTheLockerStops() {
        val vm = inSettings()
        setLockerRunning(false)
        // The stopped locker is noticed on the next tick.
        tick(1)
        assertEquals(LockerSetup, vm.mode())
        // Locker setup times out after 125 ticks as well.
        tick(125)
        assertEquals(CloseAfterIdle, vm.mode())
    }

    @Test
    fun nextFromSettingsAsksForMissingPermissionsOnly() {
        val vm = inSettings()
        // With permissions missing, Next opens permission setup. Once they are granted it returns
        // to Settings and stays there.
        vm.goToNext()
        assertEquals(PermissionsSetup, vm.mode())
        grantPermissions()
        vm.goToNext()
        assertEquals(RetailRotorUiMode.Settings, vm.mode())
        vm.goToNext()
        assertEquals(RetailRotorUiMode.Settings, vm.mode())
        // tryClose from Settings closes at once.
        vm.tryClose()
        assertEquals(RetailRotorUiMode.Close, vm.mode())
    }

    @Test
    fun lockerSettingEntryNeedsTheEnabledServiceComponent() {
        val locker = LockerInfoProvider(app)
        // Accepted: the short ".locker…" form and our entry second in a colon-separated list.
        for (value in listOf("ru.brivora/.locker.RetailRotorSettingsLocker", "x/y.Z:ru.brivora/ru.brivora.locker.RetailRotorSettingsLocker")) {
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, value)
            assertEquals(value, true, locker.lockerIsRunning())
        }
        // Another component of the same package does not count.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "ru.brivora/ru.brivora.locker.LockerActivity")
        assertEquals(false, locker.lockerIsRunning())
    }
}
