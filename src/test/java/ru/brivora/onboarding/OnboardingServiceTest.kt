package ru.brivora.onboarding

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.brivora.domain.data.OnboardingActivatedResponse
import ru.brivora.domain.data.OnboardingErrorCode
import ru.brivora.domain.data.OnboardingResult
import ru.brivora.domain.data.OnboardingStatus
import ru.brivora.server.StandInServer
import ru.brivora.services.OnboardingService

@RunWith(RobolectricTestRunner::class)
class OnboardingServiceTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = startStandIn()
        pointAppAt(server.baseUrl())
    }

    @After
    fun tearDown() = server.stop()

    /**
     * A fresh service is built per call, and each keeps the base URL set when it was built, as
     * misrouted shows below.
     */
    private fun service(): OnboardingService = Robolectric.buildService(OnboardingService::class.java).create().get()

    /**
     * Throws ClassCastException on any result other than Activated.
     */
    private suspend fun OnboardingService.poll(issued: OnboardingResult.Success) =
        (getTokenOnboardingAndScreenCode(issued) as OnboardingResult.Activated).data

    @Test
    fun codeIsIssuedThenPolledThroughEachOfItsStates() = runBlocking {
        val service = service()
        server.codeLifetimeMillis = 240_000
        val issued = service.getCodeOnboardingScreen() as OnboardingResult.Success
        val code = issued.data.activationCode
        assertTrue(code, code.matches(Regex("\\d{6}")))
        assertTrue(server.pendingCodes().containsKey(code))
        // With a 240 000 ms lifetime, the range allows up to 10 s to pass between issuing the code
        // and checking it.
        assertTrue(issued.data.millisUntilExpiry in 230_000..240_000)
        assertEquals(server.pollIntervalSec, issued.data.pollIntervalSec)

        assertTrue(service.poll(issued) is OnboardingActivatedResponse.Pending)
        // Prefixing a digit changes the token while keeping its form.
        val forged = service.poll(OnboardingResult.Success(issued.data.copy(pollToken = "0" + issued.data.pollToken)))
        assertEquals(OnboardingErrorCode.INVALID_POLL_TOKEN, (forged as OnboardingActivatedResponse.Failed).errorCode)
        // This picks a six-digit code that differs from the issued one.
        val other = if (code == "000000") "000001" else "000000"
        val unknown = service.poll(OnboardingResult.Success(issued.data.copy(activationCode = other)))
        assertEquals(OnboardingErrorCode.ACTIVATION_CODE_NOT_FOUND, (unknown as OnboardingActivatedResponse.Failed).errorCode)

        val screenCode = server.activate(code)
        val activated = service.poll(issued) as OnboardingActivatedResponse.Activated
        val screen = server.screen(screenCode)
        assertEquals(OnboardingStatus.ACTIVATED, activated.status)
        assertEquals(screenCode, activated.screenCode)
        assertEquals(screen.showcase, activated.showcaseCode)
        assertEquals(screen.product, activated.product)
        assertSame(screen, server.screenForToken(activated.accessToken))

        val second = service.getCodeOnboardingScreen() as OnboardingResult.Success
        server.expire(second.data.activationCode)
        val expired = service.poll(second) as OnboardingActivatedResponse.Expired
        assertEquals(OnboardingErrorCode.ACTIVATION_SESSION_EXPIRED, expired.errorCode)
    }

    @Test
    fun serverRefusalAndBrokenLinkAreTheirOwnResults() = runBlocking {
        // An empty device id is refused with FORBIDDEN and the status "failed".
        pointAppAt(server.baseUrl(), deviceId = "")
        val refused = service().getCodeOnboardingScreen() as OnboardingResult.Error
        assertEquals(OnboardingErrorCode.FORBIDDEN, refused.error.errorCode)
        assertEquals("failed", refused.error.status)

        // A wrong path reaches the server but gets HttpError, not NetworkError.
        pointAppAt(server.baseUrl() + "elsewhere/")
        val misrouted = service()
        assertSame(OnboardingResult.HttpError, misrouted.getCodeOnboardingScreen())

        pointAppAt(server.baseUrl())
        val service = service()
        val issued = service.getCodeOnboardingScreen() as OnboardingResult.Success
        // The misrouted service keeps its old base URL even after it has been pointed back.
        assertSame(OnboardingResult.HttpError, misrouted.getTokenOnboardingAndScreenCode(issued))
        // A stopped server yields NetworkError for both calls, distinct from HttpError.
        server.stop()
        assertSame(OnboardingResult.NetworkError, service.getCodeOnboardingScreen())
        assertSame(OnboardingResult.NetworkError, service.getTokenOnboardingAndScreenCode(issued))
    }
}
