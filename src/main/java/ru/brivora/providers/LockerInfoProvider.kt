package ru.brivora.providers

import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import ru.brivora.locker.RetailRotorSettingsLocker

/**
 * Tells whether the settings locker is enabled as an accessibility service.
 */
@Singleton
class LockerInfoProvider @Inject constructor(
    @ApplicationContext private val context: Context
) {
    fun lockerIsRunning(): Boolean {
        // Enabled in settings counts as running; a null setting, with no service enabled, gives
        // false.
        val enabled = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ) ?: return false
        // Entries that cannot be parsed unflatten to null and never match.
        val locker = ComponentName(context, RetailRotorSettingsLocker::class.java)
        // The setting is a ':'-separated list of flattened component names, short or long form.
        return enabled.split(':').any { ComponentName.unflattenFromString(it) == locker }
    }
}
