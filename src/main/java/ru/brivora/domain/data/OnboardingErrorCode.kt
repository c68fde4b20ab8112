/*
 * Lists the onboarding error codes, maps each one to a localized string through ResourceProvider,
 * and parses server code strings back into constants.
 */
package ru.brivora.domain.data

import ru.brivora.R
import ru.brivora.providers.ResourceProvider

enum class OnboardingErrorCode {
    ACTIVATION_CODE_NOT_FOUND,
    INVALID_POLL_TOKEN,
    ACTIVATION_SESSION_EXPIRED,
    FORBIDDEN,
    INTERNAL_ERROR,
    RATE_LIMITED,
    UNKNOWN;

    /**
     * The when covers all seven constants with no else branch, so adding a constant fails
     * compilation until it gets a string resource here.
     */
    fun getUserMessage(resourceProvider: ResourceProvider): String {
        return when (this) {
            ACTIVATION_CODE_NOT_FOUND -> resourceProvider.getString(R.string.code_not_found)
            INVALID_POLL_TOKEN -> resourceProvider.getString(R.string.invalid_pool_token)
            ACTIVATION_SESSION_EXPIRED -> resourceProvider.getString(R.string.session_expired)
            FORBIDDEN -> resourceProvider.getString(R.string.forbidden)
            INTERNAL_ERROR -> resourceProvider.getString(R.string.server_error)
            RATE_LIMITED -> resourceProvider.getString(R.string.rate_limited)
            UNKNOWN -> resourceProvider.getString(R.string.unknown_error)
        }
    }

    companion object {
        /**
         * Matching is exact and case-sensitive, so "rate_limited", null or any unlisted text all
         * give UNKNOWN and parsing never throws.
         */
        fun fromString(value: String?): OnboardingErrorCode {
            return when (value) {
                "ACTIVATION_CODE_NOT_FOUND" -> ACTIVATION_CODE_NOT_FOUND
                "INVALID_POLL_TOKEN" -> INVALID_POLL_TOKEN
                "ACTIVATION_SESSION_EXPIRED" -> ACTIVATION_SESSION_EXPIRED
                "FORBIDDEN" -> FORBIDDEN
                "INTERNAL_ERROR" -> INTERNAL_ERROR
                "RATE_LIMITED" -> RATE_LIMITED
                else -> UNKNOWN
            }
        }
    }
}
