package ru.brivora.providers

import android.content.Context
import android.provider.Settings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The grants the setup screens ask for: installing packages (the permissions screen, for app
 * self-update) and drawing over other apps (the overlay screen).
 */
@Singleton
class PermissionsInfoProvider @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Both grants must be held; either one missing gives false, and nothing here asks for them.
     */
    fun hasAllPermissions(): Boolean =
        context.packageManager.canRequestPackageInstalls() && Settings.canDrawOverlays(context)
}
