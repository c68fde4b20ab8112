package ru.brivora.utils

import android.content.Context
import android.content.res.Configuration

/**
 * The screen orientation that price tags are chosen for.
 */
object OrientationUtil {

    enum class Orientation {
        LANDSCAPE, PORTRAIT
    }

    /**
     * Anything but portrait, including square or undefined, counts as landscape.
     */
    @JvmStatic
    fun getCurrentOrientation(context: Context): Orientation =
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) Orientation.PORTRAIT
        else Orientation.LANDSCAPE
}
