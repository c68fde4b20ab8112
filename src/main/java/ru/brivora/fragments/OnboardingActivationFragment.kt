/*
 * Shows a six-character activation code fetched through OnboardingViewModel and reacts to each
 * state that the view model's uiState emits. When a code arrives, an expiry countdown starts, the
 * digits are shown and polling begins. A received error shows a notification, and a 60-second
 * retry countdown then calls resetState. The expiry and retry timers are kept in two fields, and
 * every start or teardown path cancels both, so at most one countdown runs at a time. The fragment
 * also binds to OnboardingService for the life of its view, and a terms link swaps the main
 * content for a WebViewFragment until the back stack empties again.
 */
package ru.brivora.fragments

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.brivora.R
import ru.brivora.app.SharedProperties
import ru.brivora.databinding.OnboardingActivationFragmentBinding
import ru.brivora.domain.data.OnboardingResult
import ru.brivora.domain.data.OnboardingScreenResponse
import ru.brivora.providers.ResourceProvider
import ru.brivora.services.OnboardingService
import ru.brivora.utils.BrivoraNotificationManager
import ru.brivora.viewmodels.OnboardingUiMode
import ru.brivora.viewmodels.OnboardingViewModel
import ru.brivora.viewmodels.RetailRotorViewModel

import by.kirich1409.viewbindingdelegate.viewBinding

@AndroidEntryPoint
class OnboardingActivationFragment : Hilt_OnboardingActivationFragment(R.layout.onboarding_activation_fragment) {
    companion object {
        /**
         * Tag for every Log call in this fragment.
         */
        private const val TAG = "OnBoardingFragment"
    }


    @Inject
    lateinit var prefs: SharedProperties

    /**
     * Used only to localize error messages in the Error branch.
     */
    @Inject
    lateinit var resourceProvider: ResourceProvider

    /**
     * Built in onViewCreated, so both notification helpers must not be called before the view
     * exists.
     */
    private lateinit var brivoraNotificationManager: BrivoraNotificationManager

    /**
     * Timer callbacks write through this binding, which is why both timers are cancelled in
     * onDestroyView.
     */
    private val binding: OnboardingActivationFragmentBinding by viewBinding(OnboardingActivationFragmentBinding::bind)
    /**
     * Scoped to this fragment, so the onboarding state is dropped when the fragment is removed.
     */
    private val viewModel: OnboardingViewModel by viewModels()
    /**
     * Activity-scoped, so goToNext reaches the model shared with the hosting activity.
     */
    private val sharedViewModel: RetailRotorViewModel by activityViewModels()


    /**
     * Six cells in on-screen order, filled by index in displayActivationCode.
     */
    private lateinit var codeTextViews: List<TextView>
    /**
     * Non-null only while an expiry countdown runs; the Activation branch reads it right after
     * startTimer to tell whether the code had already expired.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Holds the retry countdown started after an error.
     */
    private var retryTimer: CountDownTimer? = null
    private var onboardingService: OnboardingService? = null
    /**
     * Set from the return value of bindService and checked before unbinding, so unbindService is
     * never called without a successful bind.
     */
    private var isBound = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            // Assumes the service returns its own LocalBinder from onBind; any other IBinder type
            // would throw here.
            val binder = service as OnboardingService.LocalBinder
            onboardingService = binder.getService()
            isBound = true

            // Only logs at present.
            onServiceReady()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // The binding itself stays until unbindService, so isBound is left set.
            onboardingService = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the fragment's lifecycleScope, not the view's, so notification jobs can outlive the
        // view.
        brivoraNotificationManager = BrivoraNotificationManager(requireActivity(), lifecycleScope)

        bindToService()
        codeTextViews = listOf(binding.code1, binding.code2, binding.code3, binding.code4, binding.code5, binding.code6)


        // Focusable in touch mode so the link can take focus from a D-pad or remote, not only from
        // taps.
        binding.termsAgreementTextUrl.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            isClickable = true


            setOnClickListener {
                openTermsWebView()
            }


            // Обработка кликов на D-pad
            setOnKeyListener { _, keyCode, event ->
                when (event.action) {
                    // Only the key-down event is consumed, so the matching key-up falls through
                    // unhandled.
                    KeyEvent.ACTION_DOWN -> {
                        when (keyCode) {
                            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                                openTermsWebView()
                                true
                            }

                            else -> false
                        }
                    }

                    else -> false
                }
            }

            // Only gaining focus changes the look; losing focus leaves alpha and colour as they
            // were set.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    alpha = 1.0f
                    setTextColor(resources.getColor(R.color.blue_focus_url, null))
                }
            }
        }

        // Removed again in onDestroyView, so each recreated view registers exactly one listener.
        parentFragmentManager.addOnBackStackChangedListener(backStackListener)

        // Collection is tied to the view lifecycle and stops when the view is destroyed; states
        // are handled one at a time, so a suspending branch delays the next state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                when (state.mode) {
                    // Any running expiry countdown is stopped before a new code is requested.
                    OnboardingUiMode.Loading -> {
                        Log.d(TAG, "State: Loading - starting to get code")
                        cancelTimer()
                        viewModel.getCodeData()
                    }

                    OnboardingUiMode.GetCode -> {
                        Log.d(TAG, "State: GetCode - waiting for code from server")
                    }

                    OnboardingUiMode.Activation -> {
                        // Null unless the state carries a Success result, which sends control to
                        // the restart branch below.
                        val onboardingScreenResponse = (state.data as? OnboardingResult.Success)?.data
                        Log.d(TAG, "State: Activation date : ${onboardingScreenResponse?.expires_at_ms}")
                        if (onboardingScreenResponse != null) {
                            // startTimer also cancels the retry timer, so a fresh code always
                            // replaces a pending retry.
                            startTimer(onboardingScreenResponse)
                            // An expired code gets no timer and the state is reset instead, so it
                            // is neither shown nor polled.
                            if (countDownTimer == null) return@collect

                            displayActivationCode(onboardingScreenResponse.activationCode)
                            Log.d(TAG, "State: Activation - code received: ${onboardingScreenResponse.activationCode}")
                            // Polling starts only after the code is visible.
                            viewModel.startPollingActivation()
                        } else {

                            Log.e(TAG, "Failed to extract OnboardingScreenResponse. Restarting")
                            // Небольшая задержка перед перезапуском
                            delay(500)
                            viewModel.resetState()
                        }
                    }

                    OnboardingUiMode.CheckStatus -> {
                        Log.i(TAG, "State: CheckStatus")
                    }

                    // showSuccessNotification suspends until the notification job finishes, so
                    // navigation happens only after the success message has been shown.
                    OnboardingUiMode.Success -> {
                        Log.d(TAG, "State: Success - activation completed")
                        showSuccessNotification(getString(R.string.activate_success))
                        sharedViewModel.goToNext()
                    }

                    OnboardingUiMode.Error -> {

                        // Prefers a non-empty userMessage; an empty one becomes null through
                        // ifEmpty and falls back to the localized message, then to a fixed text.
                        val errorMessage = (state.error as? OnboardingResult.Error)?.error?.userMessage?.ifEmpty { null }
                            ?: (state.error as? OnboardingResult.Error)?.error?.getLocalizedMessage(resourceProvider)
                            ?: "Неизвестная ошибка"


                        val errorCode = (state.error as? OnboardingResult.Error)?.error?.errorCode

                        Log.e(TAG, "Error OnboardingErrorCode  ${errorCode}")

                        showErrorNotification(errorMessage)
                        // Also cancels any expiry countdown, so the error countdown owns the time
                        // views.
                        startRetryTimer()
                        Log.d(TAG, "State: Error - ${(state.error as? OnboardingResult.Error)?.error?.getLocalizedMessage(resourceProvider)}")
                    }
                }
            }
        }
    }

    /**
     * Hides the main content and shows the container. The web view is added to the back stack, so
     * popping it later empties the stack and lets backStackListener restore the main content.
     */
    private fun openTermsWebView() {
        Log.d(TAG, "Opening Terms WebView")
        binding.mainContent.visibility = View.GONE
        binding.fragmentContainer.visibility = View.VISIBLE
        val url = getString(R.string.terms_agreement_url)
        Log.d(TAG, "URL: $url")
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, WebViewFragment.newInstance(getString(R.string.terms_agreement_url)))
            .addToBackStack(null)
            .commit()
    }


    /**
     * Reverses openTermsWebView's visibility swap.
     */
    private fun showMainContent() {
        Log.d(TAG, "Showing main content")
        binding.mainContent.visibility = View.VISIBLE
        binding.fragmentContainer.visibility = View.GONE

        // Возвращаем фокус на текст согласия
        binding.termsAgreementText.requestFocus()
    }

    /**
     * Skipped once the fragment is detached, removing or has no view. The restore is posted to the
     * view, so it runs after the current back stack change finishes.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        if (isAdded && view != null && !isRemoving && !isDetached) {
            Log.d(TAG, "Back stack changed, count: ${parentFragmentManager.backStackEntryCount}")
            if (parentFragmentManager.backStackEntryCount == 0) {
                view?.post { showMainContent() }
            }
        }
    }


    private fun onServiceReady() {
        Log.d(TAG, "Service is ready")
    }

    /**
     * Cancels both timers first. When the response has already expired, it calls resetState and
     * returns with countDownTimer left null, which the caller checks.
     */
    internal fun startTimer(data: OnboardingScreenResponse) {

        cancelRetryTimer()
        cancelTimer()

        val remainingMillis = data.millisUntilExpiry

        if (remainingMillis <= 0) {
            Log.d(TAG, "Time already expired, restarting onboarding")
            viewModel.resetState()
            return
        }

        Log.d(TAG, "Starting timer with ${remainingMillis / 1000} seconds remaining")

        // The first tick fires at start and then roughly every second, so the time views fill in
        // at once.
        countDownTimer = object : CountDownTimer(remainingMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // For example, 125400 ms left gives 125 seconds, shown as 2 minutes and 5 seconds.
                val totalSeconds = millisUntilFinished / 1000
                val minutes = totalSeconds / 60
                val seconds = totalSeconds % 60
                val timeText = getString(R.string.text_time)
                val minutesLabel = getString(R.string.time_min_label)
                val secondsLabel = getString(R.string.time_sec_label)
                with(binding) {
                    textTimeCode.text = timeText
                    minValueTimeCode.text = minutes.toString()
                    minLabelTimeCode.text = minutesLabel
                    secValueTimeCode.text = seconds.toString()
                    secLabelTimeCode.text = secondsLabel
                    layoutTextCode.visibility = View.VISIBLE
                    minValueTimeCode.visibility = View.VISIBLE
                    minLabelTimeCode.visibility = View.VISIBLE
                    secValueTimeCode.visibility = View.VISIBLE
                    secLabelTimeCode.visibility = View.VISIBLE
                }
                Log.d(TAG, "Time remaining: $timeText $minutes : $seconds")
            }

            // On expiry, control returns to the view model through resetState instead of keeping a
            // stale code on screen.
            override fun onFinish() {
                Log.d(TAG, "Timer finished - time expired")
                viewModel.resetState()
            }
        }.start()
    }


    /**
     * A Long product is used for the duration; the default of 60 gives 60000 ms. Only seconds are
     * shown, so the minute views are hidden.
     */
    private fun startRetryTimer(delaySeconds: Int = 60) {
        cancelRetryTimer()
        cancelTimer()
        Log.d(TAG, "Starting retry timer with $delaySeconds seconds")

        retryTimer = object : CountDownTimer(delaySeconds * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Проверяем, что view еще существует
                if (!isAdded || view == null) {
                    cancel()
                    return
                }

                // For example, 59800 ms left shows as 59.
                val seconds = (millisUntilFinished / 1000).toInt()
                val timeText = getString(R.string.text_retry_time)
                val secondsLabel = getString(R.string.time_sec_label)
                with(binding) {
                    textTimeCode.text = timeText
                    secValueTimeCode.text = seconds.toString()
                    secLabelTimeCode.text = secondsLabel
                    layoutTextCode.visibility = View.VISIBLE
                    minValueTimeCode.visibility = View.GONE
                    minLabelTimeCode.visibility = View.GONE
                }
            }

            // Resets only if the view still exists, matching the guard in onTick.
            override fun onFinish() {
                if (isAdded && view != null) {
                    viewModel.resetState()
                }
            }
        }.start()
    }

    /**
     * Clears every cell first, so a shorter code leaves trailing cells empty. For example, "12345"
     * fills code1 to code5 and leaves code6 blank. Characters beyond the sixth are dropped.
     */
    internal fun displayActivationCode(activationCode: String) {
        val digits = activationCode.toCharArray()

        codeTextViews.forEach { textView -> textView.text = "" }

        digits.forEachIndexed { index, digit ->
            if (index < codeTextViews.size) {
                codeTextViews[index].text = digit.toString()
            }
        }
        Log.d(TAG, "Activation code displayed: $activationCode")
    }

    /**
     * Launches without waiting, so the caller goes on at once; in the Error branch the retry timer
     * starts while the message is showing.
     */
    internal fun showErrorNotification(message: String) {
        lifecycleScope.launch {
            brivoraNotificationManager.showNotification(message, BrivoraNotificationManager.NotificationType.ERROR)
        }

    }

    /**
     * Suspends on join, so the caller resumes only after the notification job with the 2500 value
     * has completed.
     */
    internal suspend fun showSuccessNotification(message: String) {
        brivoraNotificationManager.showNotification(message, BrivoraNotificationManager.NotificationType.SUCCESS, 2500).join()
    }

    internal fun cancelTimer() {
        countDownTimer?.cancel()
        // Nulling matters: the Activation branch treats a null timer as an expired code.
        countDownTimer = null
    }

    private fun cancelRetryTimer() {
        retryTimer?.cancel()
        retryTimer = null
    }

    private fun bindToService() {
        val intent = Intent(requireContext(), OnboardingService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not running; a false result leaves isBound
        // false, and unbindFromService then does nothing.
        isBound = requireContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun unbindFromService() {
        if (isBound) {
            requireContext().unbindService(serviceConnection)
            isBound = false
            // Cleared here as well, because onServiceDisconnected does not run on a normal unbind.
            onboardingService = null
            Log.d(TAG, "Unbinding from the services")
        }

    }

    /**
     * Tears down everything tied to this view: the back stack listener, the service binding and
     * both timers. Without this, timer callbacks would later write to views that no longer exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Removal is skipped once the fragment is detached, and any exception from the
            // fragment manager is only logged so the rest of the teardown still runs.
            if (isAdded) {
                parentFragmentManager.removeOnBackStackChangedListener(backStackListener)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error removing back stack listener", e)
        }
        unbindFromService()
        cancelTimer()
        cancelRetryTimer()

    }

}
