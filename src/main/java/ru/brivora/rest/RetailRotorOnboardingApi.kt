package ru.brivora.rest

import com.fasterxml.jackson.databind.JsonNode

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.brivora.domain.OnboardingActivatedData
import ru.brivora.domain.OnboardingScreenData

/**
 * Device activation: asks for a six-digit code, then polls that code until a person confirms it
 * on the server. Answers carry "status" and, on failure, "error_code".
 */
interface RetailRotorOnboardingApi {

    /**
     * Returns Response, not the body, so an error status arrives as a value instead of an
     * exception.
     */
    @POST("onboarding/screen")
    suspend fun onboardingScreen(@Body body: OnboardingScreenData): Response<JsonNode>

    @POST("onboarding/activated/{activation_code}")
    suspend fun onActivated(
        @Path("activation_code") activationCode: String,
        @Query("poll_token") pollToken: String,
        @Body body: OnboardingActivatedData
    ): Response<JsonNode>
}
