/*
 * Models the server's activation-code reply as read by Jackson, with the poll token and interval
 * for later checks and an expiry value in milliseconds; status is parsed but kept private.
 */
package ru.brivora.domain.data

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.concurrent.TimeUnit

data class OnboardingScreenResponse(
    @param:JsonProperty("status")
    private val status: OnboardingStatus,
    @param:JsonProperty("activation_code")
    val activationCode: String, // Код активации
    @param:JsonProperty("expires_at_ms")
    val expires_at_ms: Long,
    @param:JsonProperty("poll_interval_sec")
    val pollIntervalSec: Int,
    @param:JsonProperty("poll_token")
    val pollToken: String,     // Токен для полинга
) {
    // Вспомогательные методы
    val secondsUntilExpiry: Long
        get() = TimeUnit.MILLISECONDS.toSeconds(expires_at_ms)

    /**
     * Returns expires_at_ms unchanged; secondsUntilExpiry truncates the same value, so 90500 gives
     * 90.
     */
    val millisUntilExpiry: Long
        get() = expires_at_ms
}
