package ru.brivora.utils

import android.content.Context
import android.os.PowerManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tells whether the device's display is on (interactive).
 */
@Singleton
class ScreenChecker @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * The answer is only a snapshot; the state can change right after the call.
     */
    fun isScreenOn(): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
}
