/*
 * Shows a side panel of extra settings that is driven by a D-pad. show adds the panel to the back
 * stack, and setupFragment docks it at the right edge and slides it in. closeFragment slides it
 * out and then pops the back stack. The single setting, autostart, is read from prefs into the
 * checkbox. Each later toggle writes prefs and starts or stops WatchdogService. Key listeners keep
 * focus inside the panel and turn Back or Left into closing it.
 */
package ru.brivora.fragments

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.brivora.R
import ru.brivora.app.SharedProperties
import ru.brivora.databinding.FragmentAdditionalSettingsBinding
import ru.brivora.services.WatchdogService
import by.kirich1409.viewbindingdelegate.viewBinding

@AndroidEntryPoint
class AdditionalSettingsFragment : Hilt_AdditionalSettingsFragment(R.layout.fragment_additional_settings) {

    private val binding by viewBinding(FragmentAdditionalSettingsBinding::bind)

    @Inject
    lateinit var prefs: SharedProperties

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The saved value is shown before the listeners are attached, so opening the panel does
        // not start or stop the service again.
        setupFragment()
        loadSettings()
        setupListeners()
    }

    private fun setupFragment() {
        // Устанавливаем фрагмент справа
        (binding.rootAdditionalSettings.parent as? ViewGroup)?.let { parent ->
            if (parent is FrameLayout) {
                // The cast relies on the parent having just been checked to be a FrameLayout.
                // Gravity Right or Top docks the panel to the upper right corner.
                val params = binding.rootAdditionalSettings.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.RIGHT or Gravity.TOP
                binding.rootAdditionalSettings.layoutParams = params
            }
        }

        // Устанавливаем ширину 40%
        binding.rootAdditionalSettings.layoutParams = binding.rootAdditionalSettings.layoutParams.apply {
            // The width is 40% of the display width, truncated to an integer, so a 1920 px wide
            // screen gives 768 px.
            width = (resources.displayMetrics.widthPixels * 0.4).toInt()
        }

        // Анимация появления справа
        binding.rootAdditionalSettings.apply {
            alpha = 0f
            // Starting one full screen width to the right puts the panel off screen, so the 300 ms
            // animation slides it in while it fades from transparent to opaque.
            translationX = resources.displayMetrics.widthPixels.toFloat()
            
            animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(300)
                .start()
        }

        // Фокус на первый элемент через 100 мс
        binding.rootAdditionalSettings.postDelayed({
            // This runs 100 ms later on the view's queue and gives D-pad users a starting focus
            // inside the panel.
            binding.checkboxAutostart.requestFocus()
        }, 100)
    }

    private fun closeFragment() {
        binding.rootAdditionalSettings.animate()
            .alpha(0f)
            .translationX(resources.displayMetrics.widthPixels.toFloat())
            .setDuration(300)
            .withEndAction {
                // The back stack is popped only after the exit slide finishes, so the panel
                // visibly leaves before the transaction added by show is undone.
                parentFragmentManager.popBackStack()
            }
            .start()
    }

    private fun setupListeners() {
        // The lambdas below capture this local reference instead of reading the delegate on each
        // event.
        val binding = binding

        // Обработчик выбора автозапуска
        binding.checkboxAutostart.setOnCheckedChangeListener { _, isChecked: Boolean ->
            handleAutostartChange(isChecked)
        }

        // Обработчик кнопки закрытия
        binding.btnClose.setOnClickListener {
            closeFragment()
        }

        // Добавляем эффекты фокуса для кнопки
        binding.btnClose.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The icon switches between two drawables so that focus is visible when navigating
                // with a D-pad.
                binding.btnClose.setImageResource(R.drawable.ic_close_black_24dp)
                Log.d(TAG, "Button focused")
            } else {
                binding.btnClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            }
        }

        // Обработчик нажатия кнопки Back
        binding.rootAdditionalSettings.setOnKeyListener { _, keyCode: Int, event ->
            Log.d(TAG, "rootAdditionalSettings keyCode: $keyCode")
            Log.d(TAG, "rootAdditionalSettings Key event: $event")
            // Only key-down events are acted on and key-up returns false, so one press of Back
            // closes the panel once.
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        closeFragment()
                        true
                    }
                    else -> false
                }
            }
            else {
                false
            }
        }

        // Обработчик нажатия клавиш для навигации
        binding.checkboxAutostart.setOnKeyListener { _, keyCode: Int, event ->
            Log.d(TAG, "checkboxAutostart keyCode: $keyCode")
            Log.d(TAG, "checkboxAutostart Key event: $event")
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    // Consuming Down and Right keeps focus on the checkbox instead of letting the
                    // framework move it away, while Left closes the panel.
                    KeyEvent.KEYCODE_DPAD_DOWN -> true
                    KeyEvent.KEYCODE_DPAD_RIGHT -> true
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        closeFragment()
                        true
                    }
                    else -> false
                }
            }
            else {
                false
            }
        }

        binding.btnClose.setOnKeyListener { _, keyCode: Int, event ->
            Log.d(TAG, "btnClose keyCode: $keyCode")
            Log.d(TAG, "btnClose Key event: $event")
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        closeFragment()
                        true
                    }
                    // Up and Right are swallowed here for the same reason, which leaves Left as
                    // the only direction this button acts on.
                    KeyEvent.KEYCODE_DPAD_UP -> true
                    KeyEvent.KEYCODE_DPAD_RIGHT -> true
                    else -> false
                }
            }
            else {
                false
            }
        }
    }

    private fun loadSettings() {
        // Загружаем сохраненное состояние автозапуска
        // An unsaved value counts as disabled.
        binding.checkboxAutostart.isChecked = prefs.autostart.getOr(false)
    }

    private fun handleAutostartChange(isEnabled: Boolean) {
        Log.d(TAG, "Autostart changed to: $isEnabled")
        
        // Сохраняем в SharedProperties
        prefs.autostart.put(isEnabled)

        // Запускаем или останавливаем WatchdogService
        if (isEnabled) {
            // The preference is written before the service call, so the saved value changes even
            // when starting or stopping throws and the error is only logged.
            startWatchdogService()
        } else {
            stopWatchdogService()
        }
    }

    private fun startWatchdogService() {
        try {
            // Any Exception is caught and logged here, including the IllegalStateException that
            // requireContext throws when the fragment is not attached.
            WatchdogService._start(requireContext())
        } catch (e: Exception) {
            Log.e(TAG, "Error starting WatchdogService", e)
        }
    }

    private fun stopWatchdogService() {
        try {
            WatchdogService._stop(requireContext())
        } catch (e: Exception) {
            Log.e(TAG, "Error stopping WatchdogService", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "[AddSettings]"

        /**
         * Any fragment already registered under TAG is removed first, so repeated calls do not
         * stack panels. The new fragment is placed over fragment_view and recorded on the back
         * stack under TAG, and that is the entry closeFragment pops.
         */
        fun show(fragmentManager: FragmentManager) {
            // Удаляем существующий фрагмент, если он есть
            fragmentManager.findFragmentByTag(TAG)?.let {
                fragmentManager.beginTransaction().remove(it).commit()
            }

            // Создаем новый фрагмент
            val fragment = AdditionalSettingsFragment()
            val transaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
            transaction.add(R.id.fragment_view, fragment, TAG)
            transaction.addToBackStack(TAG)
            transaction.commit()
        }
    }
}
