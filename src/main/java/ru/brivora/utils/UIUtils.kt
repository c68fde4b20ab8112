package ru.brivora.utils

import android.app.Activity
import android.view.WindowManager

/**
 * Window settings of the showcase screen: full screen, always on, above the lock screen.
 */
object UIUtils {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun updateWindowFlags(activity: Activity) {
        // The flags are only ever added and stay on for the window's lifetime. TURN_SCREEN_ON
        // wakes the screen when the window shows.
        activity.window.addFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
    }

    /**
     * Keeps the window shown over the keyguard and dismisses a non-secure keyguard.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setWindowLock(activity: Activity) {
        activity.window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )
    }

    /**
     * [percent] is 0-100 (out of range values are clamped); the window brightness overrides the
     * system's only while this window is shown.
     */
    @JvmStatic
    fun setBrightness(activity: Activity, percent: Int) {
        val window = activity.window
        val params = window.attributes
        // For example, 75 gives 0.75, while -5 gives 0 and 150 gives 1.0. 0 means darkest, not the
        // system value, which only a negative brightness restores.
        params.screenBrightness = percent.coerceIn(0, 100) / 100f
        // The attributes must be set back for the change to apply.
        window.attributes = params
    }
}
