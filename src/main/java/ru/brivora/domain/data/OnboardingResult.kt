/*
 * Outcomes of an onboarding request: an issued code, an activation, a coded server error, or
 * network and HTTP failures that carry no payload.
 */
package ru.brivora.domain.data

sealed class OnboardingResult {
    data class Success(val data: OnboardingScreenResponse) : OnboardingResult()
    data class Error(val error: OnboardingError) : OnboardingResult()
    data class Activated(val data: OnboardingActivatedResponse) : OnboardingResult()
    object NetworkError : OnboardingResult()
    object HttpError : OnboardingResult()
}
