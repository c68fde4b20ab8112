package ru.brivora.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import ru.brivora.R
import ru.brivora.databinding.LockerSetupFragmentBinding
import ru.brivora.viewmodels.LockerSetupViewModel
import ru.brivora.viewmodels.RetailRotorViewModel

import by.kirich1409.viewbindingdelegate.viewBinding

@AndroidEntryPoint
class SetupFragment : Hilt_SetupFragment(R.layout.locker_setup_fragment) {

    private val binding by viewBinding(LockerSetupFragmentBinding::bind)

    private val sharedViewModel: RetailRotorViewModel by activityViewModels()
    private val viewModel: LockerSetupViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Сообщает общей модели о любом касании экрана
        view.setOnTouchListener { _, _ ->
            sharedViewModel.onTouch()
            // Returning true consumes the event, so touches on the root view go no further.
            true
        }

        binding.launchLockerSettings.setOnClickListener {
            val intent = Intent("android.settings.ACCESSIBILITY_SETTINGS")
            // NO_HISTORY drops the settings screen from the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

            // Devices without this settings screen throw here; the user gets a toast instead of a
            // crash.
            try {
                startActivity(intent)
            } catch (exception: ActivityNotFoundException) {
                Log.d("CLICK", exception.toString())
                Toast.makeText(
                    requireActivity(),
                    resources.getString(R.string.cannot_start_accessibility_window),
                    Toast.LENGTH_LONG
                ).show()
            }
        }


        binding.nextButton.setOnClickListener {
            sharedViewModel.goToNext()
        }


        // Collection is tied to the view lifecycle: it stops when the view goes below STARTED and
        // restarts on return, so navigation never fires against a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    // Any state reporting the locker as running moves on by itself, so returning
                    // from settings with it enabled skips the manual Next tap.
                    if (it.isLockerRunning()) sharedViewModel.goToNext()
                }
            }
        }
    }

}
