package ru.brivora.providers

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Finds the screen where the device lets the app start on its own after boot: a vendor's
 * autostart manager when the device has one, else the app's system settings page.
 */
@Singleton
class AutostartInfoProvider @Inject constructor(
    @ApplicationContext private val context: Context
) {
    fun getAutostartSettingsIntent(): Intent {
        for (component in AUTOSTART_MANAGERS) {
            val intent = Intent().setComponent(component)
            // Only a screen installed on this device resolves, and the first match wins, so list
            // order sets the preference.
            if (intent.resolveActivity(context.packageManager) != null) return intent
        }
        // No vendor screen found: fall back to this app's details page, addressed as "package:<app
        // package>".
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
    }

    private companion object {
        /**
         * Vendor autostart screens by package and class; an entry whose app is absent is skipped.
         */
        val AUTOSTART_MANAGERS = listOf(
            ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")
        )
    }
}
