package ru.brivora.fragments

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import ru.brivora.R
import ru.brivora.databinding.AutostartManagerFragmentBinding
import ru.brivora.viewmodels.AutostartManagerViewModel
import ru.brivora.viewmodels.RetailRotorViewModel

/**
 * Lets the user allow the app to start on its own: the button opens the device's autostart
 * settings, Next goes on.
 */
@AndroidEntryPoint
class AutostartSetupFragment : Hilt_AutostartSetupFragment(R.layout.autostart_manager_fragment) {

    private val binding by viewBinding(AutostartManagerFragmentBinding::bind)

    private val sharedViewModel: RetailRotorViewModel by activityViewModels()
    private val viewModel: AutostartManagerViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning true consumes every touch after reporting it, so touches don't reach views
        // underneath.
        view.setOnTouchListener { _, _ ->
            sharedViewModel.onTouch()
            true
        }

        binding.launchAutostartSettings.setOnClickListener {
            try {
                startActivity(viewModel.autostartSettingsIntent())
            } catch (exception: ActivityNotFoundException) {
                Log.d(TAG, exception.toString())
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.cannot_start_settings_window),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // The shared view model decides which step comes next.
        binding.nextButton.setOnClickListener {
            sharedViewModel.goToNext()
        }
    }

    companion object {
        private const val TAG = "AutostartSetup"
    }
}
