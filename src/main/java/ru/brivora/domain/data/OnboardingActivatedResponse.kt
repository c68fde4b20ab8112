/*
 * Models the reply to an onboarding activation check with one subtype per outcome. Each subtype
 * carries status plus the fields its outcome brings, and JsonProperty maps the snake-case keys to
 * them.
 */
package ru.brivora.domain.data

import com.fasterxml.jackson.annotation.JsonProperty

sealed class OnboardingActivatedResponse {
    abstract val status: OnboardingStatus

    data class Pending(
        @JsonProperty("status")
        override val status: OnboardingStatus,
        @JsonProperty("expires_at")
        val expiresAt: String
    ) : OnboardingActivatedResponse()

    /**
     * Every field but status is nullable, so an activated reply may omit any of them.
     */
    data class Activated(
        @JsonProperty("status")
        override val status: OnboardingStatus,
        @JsonProperty("access_token")
        val accessToken: String?,
        @JsonProperty("showcase_code")
        val showcaseCode: String?,
        @JsonProperty("product")
        val product: String?,
        @JsonProperty("screen_code")
        val screenCode: String?
    ) : OnboardingActivatedResponse()

    /**
     * Expired and Failed have the same fields, so only the subtype tells the two outcomes apart.
     */
    data class Expired(
        @JsonProperty("status")
        override val status: OnboardingStatus,
        @JsonProperty("error_code")
        val errorCode: OnboardingErrorCode
    ) : OnboardingActivatedResponse()

    data class Failed(
        @JsonProperty("status")
        override val status: OnboardingStatus,
        @JsonProperty("error_code")
        val errorCode: OnboardingErrorCode
    ) : OnboardingActivatedResponse()

    /**
     * Carries status alone, with no other fields.
     */
    data class Unknown(
        @JsonProperty("status")
        override val status: OnboardingStatus
    ) : OnboardingActivatedResponse()
}
