package ru.brivora.onboarding

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brivora.R
import ru.brivora.app.SharedProperties
import ru.brivora.domain.data.OnboardingError
import ru.brivora.domain.data.OnboardingErrorCode
import ru.brivora.domain.data.OnboardingResult
import ru.brivora.providers.ResourceProvider
import ru.brivora.server.StandInServer
import ru.brivora.services.OnboardingService
import ru.brivora.utils.TokenManager
import ru.brivora.viewmodels.OnboardingUiMode
import ru.brivora.viewmodels.OnboardingViewModel
import ru.brivora.worker.advance

@RunWith(RobolectricTestRunner::class)
class OnboardingViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val resources = ResourceProvider(app)
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = startStandIn()
        server.pollIntervalSec = 3
        pointAppAt(server.baseUrl())
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Builds a fresh SharedProperties, service and view model on every call, so each one reads
     * whatever pointAppAt stored last.
     */
    private fun viewModel(): OnboardingViewModel {
        val prefs = SharedProperties(app)
        val service = Robolectric.buildService(OnboardingService::class.java).create().get()
        return OnboardingViewModel(service, TokenManager(prefs), prefs, resources)
    }

    /**
     * Runs start, then waits for Error mode. Nothing else ends the wait, so a flow that never
     * fails times out inside spinUntil. The cast fails if the error slot holds anything other than
     * OnboardingResult.Error.
     */
    private fun OnboardingViewModel.errorAfter(start: OnboardingViewModel.() -> Unit): OnboardingError {
        start()
        spinUntil("an error") { uiState.value.mode == OnboardingUiMode.Error }
        return (uiState.value.error as OnboardingResult.Error).error
    }

    private fun OnboardingViewModel.pollingCode(): String {
        getCodeData()
        spinUntil("a code") { uiState.value.mode == OnboardingUiMode.Activation }
        val code = (uiState.value.data as OnboardingResult.Success).data.activationCode
        startPollingActivation()
        return code
    }

    /**
     * Compares the whole OnboardingError, so the message must be the resolved resource text, not
     * the id.
     */
    private fun assertError(code: OnboardingErrorCode, status: String?, message: Int, error: OnboardingError) {
        assertEquals(OnboardingError(code, status, resources.getString(message)), error)
    }

    @Test
    fun failedCodeRequestsShowTheConnectionText() {
        // An empty device id is answered with FORBIDDEN.
        pointAppAt(server.baseUrl(), deviceId = "")
        val refused = viewModel().errorAfter { getCodeData() }
        assertEquals(OnboardingErrorCode.FORBIDDEN, refused.errorCode)
        assertEquals(resources.getString(R.string.forbidden), refused.getLocalizedMessage(resources))

        pointAppAt(server.baseUrl() + "elsewhere/")
        assertError(OnboardingErrorCode.UNKNOWN, "http_error", R.string.http_error_text, viewModel().errorAfter { getCodeData() })

        pointAppAt(server.baseUrl())
        val vm = viewModel()
        // The view model is built before the stop, so the failure comes from the dead server and
        // not from setup.
        server.stop()
        assertError(OnboardingErrorCode.UNKNOWN, "network_error", R.string.http_error_text, vm.errorAfter { getCodeData() })
    }

    @Test
    fun pollingStopsOnExpiredForgottenOrUnreachableCodes() {
        val expiring = viewModel()
        val code = expiring.pollingCode()
        server.expire(code)
        // Polling is already running, so the start block is empty and the error comes from the
        // poll itself.
        assertError(OnboardingErrorCode.ACTIVATION_SESSION_EXPIRED, null, R.string.session_expired, expiring.errorAfter {})
        // The loop ended there: no later poll writes over the state again.
        expiring.resetState()
        // 5 s is longer than the 3 s poll interval, so a live loop would have changed the mode
        // away from Loading.
        advance(5_000)
        assertEquals(OnboardingUiMode.Loading, expiring.uiState.value.mode)

        val forgotten = viewModel()
        forgotten.pollingCode()
        val port = server.baseUrl().substringAfterLast(':').trimEnd('/').toInt()
        server.stop()
        // Same port and data dir keep the app's URL valid, but the new process has no record of
        // the issued code. Reassigning server makes tearDown stop this instance.
        server = StandInServer.start(server.dataDir(), port)
        assertError(OnboardingErrorCode.ACTIVATION_CODE_NOT_FOUND, null, R.string.code_not_found, forgotten.errorAfter {})

        val unreachable = viewModel()
        unreachable.pollingCode()
        server.stop()
        assertError(OnboardingErrorCode.UNKNOWN, "network_error", R.string.http_error_text, unreachable.errorAfter {})
    }
}
