/*
 * Holds shared intent action names and a 120-second idle delay; the class itself defines no
 * behavior.
 */
package ru.brivora.activities

class PrefsActivity {
    companion object {
        const val TAG = "PrefsActivity"
        const val APK_INSTALLED_ACTION = "ru.brivora.PrefsActivity.APK_INSTALLED_ACTION"
        const val REQUEST_SUGGESTION = "ru.brivora.REQUEST_SUGGESTION"
        const val MANUAL_START_ROTATION_ACTION =
            "ru.brivora.PrefsActivity.ManualStartRotation"
        const val CLOSE_PREFS_AFTER_IDLE_SEC = 2 * 60
    }
}
