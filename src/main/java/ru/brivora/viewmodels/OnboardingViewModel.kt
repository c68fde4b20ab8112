/*
 * Runs a device activation flow and exposes each step as a single OnboardingUiState through
 * uiState. getCodeData fetches an activation code and keeps a Success result in
 * savedOnboardingResponse. startPollingActivation needs that saved result, so it must be called
 * after a successful getCodeData; it then asks the service for activation status at a clamped
 * interval. Pending keeps polling. Activated stores the token and preferences and shows Success.
 * HTTP, network, service and thrown errors end in an Error state carrying a user message. Only one
 * polling job is kept; starting polling again or clearing the view model cancels the previous one.
 */
package ru.brivora.viewmodels

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.brivora.R
import ru.brivora.app.SharedProperties
import ru.brivora.domain.data.OnboardingActivatedResponse
import ru.brivora.domain.data.OnboardingError
import ru.brivora.domain.data.OnboardingErrorCode
import ru.brivora.domain.data.OnboardingResult
import ru.brivora.providers.ResourceProvider
import ru.brivora.services.OnboardingService
import ru.brivora.utils.TokenManager

/**
 * Every transition assigns a new OnboardingUiState instead of copying the old one, so data or
 * error from an earlier state is dropped each time the mode changes.
 */
@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val onboardingService: OnboardingService,
    private val tokenManager: TokenManager,
    private var prefs: SharedProperties,
    private val resourceProvider: ResourceProvider
) : ViewModel() {

    companion object {
        private const val TAG = "OnboardingViewModel"
    }

    /**
     * Handle of the current polling coroutine, kept so a later startPollingActivation or onCleared
     * can cancel it before another loop starts.
     */
    private var pollingJob: Job? = null
    /**
     * Written only when getCodeData gets Success and never reset here, so it holds the last
     * successful code result that polling sends back to the service.
     */
    private var savedOnboardingResponse: OnboardingResult? = null

    /**
     * Only this class writes the mutable flow; observers get the read-only uiState view of the
     * same value.
     */
    private val _uiState = MutableStateFlow(OnboardingUiState())
    val uiState: StateFlow<OnboardingUiState> = _uiState.asStateFlow()

    /**
     * Publishes GetCode before the service call so observers can show progress, then maps the
     * result type to Activation (with the code data) or to Error.
     */
    fun getCodeData() {
        viewModelScope.launch {
            _uiState.value = OnboardingUiState(mode = OnboardingUiMode.GetCode)
            try {
                val result = onboardingService.getCodeOnboardingScreen()
                if (result is OnboardingResult.Success) {
                    savedOnboardingResponse = result
                    _uiState.value =
                        OnboardingUiState(mode = OnboardingUiMode.Activation, data = result)
                } else if (result is OnboardingResult.Error) {
                    _uiState.value = OnboardingUiState(mode = OnboardingUiMode.Error, error = result)
                } else if (result is OnboardingResult.HttpError) {
                    // HTTP and network failures show the same user text. Only status tells them
                    // apart.
                    _uiState.value = OnboardingUiState(
                        mode = OnboardingUiMode.Error,
                        error = OnboardingResult.Error(
                            OnboardingError(
                                errorCode = OnboardingErrorCode.UNKNOWN,
                                status = "http_error",
                                userMessage = resourceProvider.getString(R.string.http_error_text)
                            )
                        )
                    )
                } else if (result is OnboardingResult.NetworkError) {
                    _uiState.value = OnboardingUiState(
                        mode = OnboardingUiMode.Error,
                        error = OnboardingResult.Error(
                            OnboardingError(
                                errorCode = OnboardingErrorCode.UNKNOWN,
                                status = "network_error",
                                userMessage = resourceProvider.getString(R.string.http_error_text)
                            )
                        )
                    )
                } else {
                    // Any other result type is only logged, so the screen stays in GetCode.
                    Log.e(TAG, "Unexpected state")
                }
            } catch (e: Exception) {
                // If the exception has no message, the unknown_error string becomes the user
                // message instead.
                val unknownError = OnboardingErrorCode.UNKNOWN
                val message = e.message
                    ?: resourceProvider.getString(R.string.unknown_error)
                Log.e(
                    TAG,
                    "Error: $unknownError message: $message"
                )
                _uiState.value = OnboardingUiState(
                    mode = OnboardingUiMode.Error,
                    error = OnboardingResult.Error(
                        OnboardingError(unknownError, userMessage = message)
                    )
                )
            }
        }
    }

    fun startPollingActivation() {
        // Cancelling first keeps two loops from polling at once and writing competing states.
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            // CheckStatus is set before the saved result is checked. With no saved Success, the
            // state stays CheckStatus and only the log at the else branch records it.
            _uiState.value = OnboardingUiState(mode = OnboardingUiMode.CheckStatus)
            try {
                val successResult = savedOnboardingResponse
                if (successResult is OnboardingResult.Success) {
                    // Poll interval clamped to 3..30 seconds
                    val pollIntervalMsec =
                        successResult.data.pollIntervalSec.coerceAtLeast(3)
                            .coerceAtMost(30) * 1000L
                    // For example, 1 second is raised to 3 and becomes 3000 ms, 10 becomes 10000
                    // ms, and 45 is lowered to 30 and becomes 30000 ms; the 1000L factor gives
                    // delay a Long value.
                    Log.d(TAG, "pollInterval: $pollIntervalMsec")
                    // The delay comes before each request, so the first status check goes out one
                    // full interval after polling starts.
                    while (coroutineContext.isActive) {
                        delay(pollIntervalMsec)
                        Log.d(TAG, "Checking activation status...")
                        when (val activationResponse =
                            onboardingService.getTokenOnboardingAndScreenCode(successResult)) {
                            is OnboardingResult.Activated -> {
                                // Only Pending keeps polling with the next delay. After Activated,
                                // Expired, Failed or Unknown, the state is updated and the loop ends.
                                handleActivationResponse(activationResponse.data)
                                if (activationResponse.data !is OnboardingActivatedResponse.Pending) {
                                    return@launch
                                }
                            }

                            is OnboardingResult.Error -> {
                                // A service Error is shown as returned, keeping its own code,
                                // status and message.
                                _uiState.value = OnboardingUiState(
                                    mode = OnboardingUiMode.Error,
                                    error = activationResponse
                                )
                                return@launch
                            }

                            is OnboardingResult.HttpError -> {
                                _uiState.value = OnboardingUiState(
                                    mode = OnboardingUiMode.Error,
                                    error = OnboardingResult.Error(
                                        OnboardingError(
                                            errorCode = OnboardingErrorCode.UNKNOWN,
                                            status = "http_error",
                                            userMessage = resourceProvider.getString(R.string.http_error_text)
                                        )
                                    )
                                )
                                return@launch
                            }

                            is OnboardingResult.NetworkError -> {
                                _uiState.value = OnboardingUiState(
                                    mode = OnboardingUiMode.Error,
                                    error = OnboardingResult.Error(
                                        error = OnboardingError(
                                            errorCode = OnboardingErrorCode.UNKNOWN,
                                            status = "network_error",
                                            userMessage = resourceProvider.getString(
                                                R.string.http_error_text
                                            )
                                        )
                                    )
                                )
                                return@launch
                            }

                            else -> {
                                // Other result types, such as Success, are logged and the loop
                                // goes on to the next delay and request.
                                Log.w(
                                    TAG, "Unexpected response type: " +
                                            "${activationResponse::class.simpleName}"
                                )
                            }
                        }
                    }
                } else {
                    Log.d(TAG, "successResult is null")
                }
            } catch (e: CancellationException) {
                // Catching cancellation ahead of the generic Exception handler and rethrowing it
                // lets the coroutine end as cancelled. Without this, cancelling the job would be
                // turned into an Error state by the block below.
                Log.d(TAG, "Polling was cancelled")
                throw e
            } catch (e: Exception) {
                val unknownError = OnboardingErrorCode.UNKNOWN
                // Same fallback as in getCodeData: the exception message, or the unknown_error
                // string when it is null.
                val message = e.message ?: resourceProvider.getString(R.string.unknown_error)
                Log.e(
                    TAG,
                    "Error: $unknownError message: $message"
                )
                _uiState.value = OnboardingUiState(
                    mode = OnboardingUiMode.Error,
                    error = OnboardingResult.Error(
                        OnboardingError(unknownError, userMessage = message)
                    )
                )
            }
        }
    }

    /**
     * Called from the polling loop for every Activated result. It only sets state and, on success,
     * starts saving; the caller decides whether polling continues.
     */
    private fun handleActivationResponse(activationResponse: OnboardingActivatedResponse) {
        when (activationResponse) {
            is OnboardingActivatedResponse.Activated -> {
                Log.i(TAG, "Device activated successfully!")
                Log.d(TAG, "Access token received")
                Log.d(TAG, "Showcase code: ${activationResponse.showcaseCode}")
                Log.d(TAG, "Screen Code: ${activationResponse.screenCode}")
                Log.d(TAG, "Product: ${activationResponse.product}")
                // The save runs in its own viewModelScope coroutine, so Success is published
                // before storage finishes. Ending the polling job with return does not cancel the
                // save.
                saveActivationData(activationResponse)
                _uiState.value = OnboardingUiState(
                    mode = OnboardingUiMode.Success,
                    data = OnboardingResult.Activated(activationResponse)
                )
            }

            is OnboardingActivatedResponse.Pending -> {
                Log.d(TAG, "Activation pending, continues polling...")
                Log.d(TAG, "Expires at: ${activationResponse.expiresAt}")
                // Reasserts CheckStatus, matching the state set when polling began.
                _uiState.value = OnboardingUiState(mode = OnboardingUiMode.CheckStatus)
            }

            is OnboardingActivatedResponse.Expired -> {
                Log.w(TAG, "Activation expired: ${activationResponse.errorCode}")
                // Expired and Failed differ only in log level; both take the user message from the
                // response's errorCode.
                _uiState.value = OnboardingUiState(
                    mode = OnboardingUiMode.Error,
                    error = OnboardingResult.Error(
                        OnboardingError(
                            errorCode = activationResponse.errorCode,
                            userMessage = activationResponse.errorCode.getUserMessage(
                                resourceProvider
                            )
                        )
                    )
                )
            }

            is OnboardingActivatedResponse.Failed -> {
                Log.e(TAG, "Activation failed: ${activationResponse.errorCode}")
                _uiState.value = OnboardingUiState(
                    mode = OnboardingUiMode.Error,
                    error = OnboardingResult.Error(
                        OnboardingError(
                            errorCode = activationResponse.errorCode,
                            userMessage = activationResponse.errorCode.getUserMessage(
                                resourceProvider
                            )
                        )
                    )
                )
            }

            is OnboardingActivatedResponse.Unknown -> {
                Log.e(TAG, "Unknown activation response")
                // Uses a fixed literal message rather than a resource string, unlike the other
                // error branches.
                _uiState.value = OnboardingUiState(
                    mode = OnboardingUiMode.Error,
                    error = OnboardingResult.Error(
                        OnboardingError(
                            errorCode = OnboardingErrorCode.UNKNOWN,
                            userMessage = "Неизвестный ответ сервера"
                        )
                    )
                )
            }
        }
    }

    /**
     * A null access token is stored as an empty string. The token is written first, then the
     * preferences in order. An exception skips the remaining writes and is only logged, so the UI
     * stays in Success.
     */
    private fun saveActivationData(activationResponse: OnboardingActivatedResponse.Activated) {
        viewModelScope.launch {
            try {
                // updateToken is called inside a coroutine, so it may suspend; the preference
                // writes below wait until it returns.
                tokenManager.updateToken(activationResponse.accessToken.orEmpty())
                Log.d(TAG, "Saved access token")
                prefs.showcaseCode.put(activationResponse.showcaseCode)
                prefs.itemNo.put(activationResponse.product)
                prefs.screenCode.put(activationResponse.screenCode)
                // The two flags are set last, after the codes they describe have been written.
                prefs.isOnboarding().put(true)
                prefs.isBound().put(true)
                Log.d(TAG, "Activation data saved successfully")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to save activation data", e)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops a loop that may still be waiting in delay when the view model is discarded.
        pollingJob?.cancel()
    }

    fun retry() {
        // Only fetches a new code. A polling job that is still running is not cancelled and keeps
        // using the previously saved result.
        getCodeData()
    }

    fun resetState() {
        // Does not cancel polling, so a running loop can overwrite this Loading state with its
        // next response.
        _uiState.value = OnboardingUiState(mode = OnboardingUiMode.Loading)
    }

}
