package ru.brivora.tests.providers

import java.util.Calendar
import java.util.Random

import ru.brivora.domain.data.OnboardingActivatedResponse
import ru.brivora.domain.data.OnboardingErrorCode
import ru.brivora.domain.data.OnboardingResult
import ru.brivora.domain.data.OnboardingScreenResponse
import ru.brivora.domain.data.OnboardingStatus

/**
 * Sample responses for each onboarding outcome.
 */
object TestDataProvider {
    // Штатные данные
    private const val TEST_POLL_TOKEN = "test_poll_token_123"
    private const val TEST_ACTIVATION_CODE = "123456"

    // Успешный ответ на первый шаг ( для проверки первого экрана)
     fun getTestOnboardingSuccess() = OnboardingResult.Success(
         data = OnboardingScreenResponse(
             status = OnboardingStatus.PENDING,
             activationCode = generateRandomActivationCode(),
             expiresAt = getExpiresAtWithOffset(1), // +1 минута
             pollIntervalSeconds = 5,
             pollToken = TEST_POLL_TOKEN
         )
    )

    // Успешный ответ со статусом ACTIVATED
    fun getTestTokenSuccess() = OnboardingResult.Activated(
        data = OnboardingActivatedResponse.Activated(
            status = OnboardingStatus.ACTIVATED,
            deviceToken = "DEVICE_TOKEN_PLACEHOLDER",
            userId = "1",
            vendoAccountId = "10002000",
            hmacKey = "HMAC_KEY_PLACEHOLDER",
        )
    )

    // Ответ со статусом PENDING (для проверки дальнейшего активного поллинга)
    fun getTestTokenPending() = OnboardingResult.Activated(
        data = OnboardingActivatedResponse.Pending(
            status = OnboardingStatus.PENDING,
            expiresAt = "2026-05-13T19:10:00Z"
        )
    )

    // ответ со статусом FAILED (для проверки ошибок pollToken)
    fun getTestTokenFailedPollToken() = OnboardingResult.Activated(
        data = OnboardingActivatedResponse.Failed(
            status = OnboardingStatus.FAILED,
            errorCode = OnboardingErrorCode.INVALID_POLL_TOKEN
        )
    )

    // Ошибка HTTP
    fun getTestOnboardingHttpError() = OnboardingResult.HttpError

    // Проверка ошибки сети
    fun getTestOnboardingNetworkError() = OnboardingResult.NetworkError

    // Генерация 6-ти значного кода активации из случайных цифр
    private fun generateRandomActivationCode(): String {
        val random = Random()
        // Six draws of 0..9 joined as text, so leading zeros survive, e.g. "047193"; each call to
        // getTestOnboardingSuccess gets a new code.
        return (0..5).joinToString("") { random.nextInt(10).toString() }
    }

    // Время истечения кода активации для проверки СТАРТОВОГО экрана онбординга со сдвигом от текущего времени (минуты)
    private fun getExpiresAtWithOffset(minutesOffset: Int): Long {
        // Calendar starts at the current moment in the default time zone; a negative minutesOffset
        // moves the time into the past.
        val calendar =  Calendar.getInstance()
        calendar.add(Calendar.MINUTE, minutesOffset) // +/-минуты
        // The expiry is the moment itself in epoch milliseconds.
        return calendar.timeInMillis
    }
}
