/*
 * Describes an onboarding failure by error code, optional status and optional message override.
 */
package ru.brivora.domain.data

import ru.brivora.providers.ResourceProvider

data class OnboardingError(
    val errorCode: OnboardingErrorCode,
    val status: String? = null,
    val userMessage: String = ""
) {
    fun getLocalizedMessage(resourceProvider: ResourceProvider): String {
        // An empty userMessage, which is the default, falls back to the code's resource string.
        return if (userMessage.isEmpty()) errorCode.getUserMessage(resourceProvider) else userMessage
    }
}
