package ru.brivora.locker

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import ru.brivora.R

/**
 * The screen the settings locker puts over the device settings while it is locked.
 */
@AndroidEntryPoint
class LockerActivity : Hilt_LockerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the layout; this screen has no logic of its own.
        setContentView(R.layout.locker_activity)
    }
}
