package ru.brivora.fragments

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.brivora.R
import ru.brivora.app.SharedProperties
import ru.brivora.databinding.SettingsBinding
import ru.brivora.viewmodels.RetailRotorViewModel

/**
 * The settings screen: showcase and product codes, device id and version, start of rotation and
 * the entries to the additional settings panel and the settings app.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment(R.layout.settings) {

    @Inject
    lateinit var prefs: SharedProperties

    private val binding by viewBinding(SettingsBinding::bind)

    private val sharedViewModel: RetailRotorViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Любое касание перезапускает счётчик бездействия; событие идёт дальше к полям.
        view.setOnTouchListener { _, _ ->
            sharedViewModel.onTouch()
            false
        }

        binding.sectionSystemInfoDeviceId.text = sharedViewModel.getDeviceId()
        binding.sectionSystemInfoVersion.text = sharedViewModel.getVersion()

        binding.showcasecodeEditText.setText(prefs.showcaseCode.getOr(""))
        binding.productcodeEditText.setText(prefs.itemNo.getOr(""))
        binding.showcasecodeEditText.doAfterTextChanged {
            sharedViewModel.onTouch()
            prefs.showcaseCode.put(it.toString().trim())
        }
        binding.productcodeEditText.doAfterTextChanged {
            sharedViewModel.onTouch()
            prefs.itemNo.put(it.toString().trim())
        }

        // The view model's guard decides whether rotation starts with the stored codes.
        binding.startRotation.setOnClickListener {
            storeFields()
            sharedViewModel.goToVideo()
        }

        binding.sectionAdditionalSettingsNextPage.setOnClickListener {
            sharedViewModel.onTouch()
            AdditionalSettingsFragment.show(parentFragmentManager)
        }

        binding.sectionSettingsAppNextPage.setOnClickListener {
            sharedViewModel.launchFromHome()
        }

        // The update section is shown by the app self-update flow only.
        binding.constraintUpdateApp.visibility = View.GONE
    }

    private fun storeFields() {
        prefs.showcaseCode.put(binding.showcasecodeEditText.text.toString().trim())
        prefs.itemNo.put(binding.productcodeEditText.text.toString().trim())
    }
}
