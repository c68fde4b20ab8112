package ru.brivora.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import ru.brivora.R
import ru.brivora.viewmodels.RetailRotorViewModel

/**
 * Asks for the "display over other apps" grant: the button opens the system screen for this
 * app, Next goes on.
 */
@AndroidEntryPoint
class OverlaySetupFragment : Hilt_OverlaySetupFragment(R.layout.overlay_setup_fragment) {

    private val sharedViewModel: RetailRotorViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touches that no child takes are reported to the shared view model as activity. Returning
        // true ends the event here.
        view.setOnTouchListener { _, _ ->
            sharedViewModel.onTouch()
            true
        }

        ViewCompat.requireViewById<Button>(view, R.id.launchOverlaySettings).setOnClickListener {
            // The package URI opens the grant screen for this app alone rather than the list of
            // all apps.
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${requireContext().packageName}")
            )
            try {
                startActivity(intent)
            } catch (exception: ActivityNotFoundException) {
                Log.d(TAG, exception.toString())
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.cannot_start_settings_window),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        ViewCompat.requireViewById<Button>(view, R.id.next_button).setOnClickListener {
            // Next does not check the grant itself. The view model decides what follows.
            sharedViewModel.goToNext()
        }
    }

    companion object {
        private const val TAG = "OverlaySetup"
    }
}
