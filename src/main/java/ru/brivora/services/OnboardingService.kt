/*
 * Runs the two network steps of device onboarding and turns each JSON reply into an
 * OnboardingResult. getCodeOnboardingScreen posts device data and returns the activation code and
 * poll token. Its Success value is then passed to getTokenOnboardingAndScreenCode, which sends
 * that code and token and maps the returned status to an Activated subtype. In both methods, any
 * non-2xx reply or empty body becomes HttpError, and any exception other than cancellation becomes
 * NetworkError. The service can be bound to get the instance, and a start command moves it into
 * the foreground with an ongoing, low-importance notification whose channel is created in
 * onCreate.
 */
package ru.brivora.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.fasterxml.jackson.databind.JsonNode
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import retrofit2.Response
import ru.brivora.R
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.domain.OnboardingActivatedData
import ru.brivora.domain.OnboardingScreenData
import ru.brivora.domain.data.OnboardingActivatedResponse
import ru.brivora.domain.data.OnboardingError
import ru.brivora.domain.data.OnboardingErrorCode
import ru.brivora.domain.data.OnboardingResult
import ru.brivora.domain.data.OnboardingScreenResponse
import ru.brivora.domain.data.OnboardingStatus
import ru.brivora.providers.DeviceInfoProvider
import ru.brivora.rest.RetailRotorOnboardingApi
import ru.brivora.utils.EventsWriter

/**
 * Runs the onboarding requests. OnboardingViewModel gets it injected and calls its suspend methods;
 * the activation screen binds it through LocalBinder, and a start command puts it in the foreground.
 */
@AndroidEntryPoint
class  OnboardingService @Inject constructor(): Hilt_OnboardingService() {

    companion object {
        /**
         * Tag used by every Log call in this service.
         */
        private const val TAG = "ONBOARDING"
    }

    // Зависимости
    @Inject lateinit var eventsWriter: EventsWriter
    @Inject lateinit var api: RetailRotorOnboardingApi
    @Inject lateinit var app: RetailRotorApplication
    @Inject lateinit var prefs: SharedProperties
    /**
     * Supplies device details to the makeData builders that produce both request bodies.
     */
    @Inject lateinit var deviceInfoProvider: DeviceInfoProvider
    private var testCallCount = 0

    // Binder для связи с Service
    inner class LocalBinder : Binder() {
        fun getService(): OnboardingService = this@OnboardingService
    }
    /**
     * This single binder is returned on every bind, so all bound clients reach the same service
     * instance.
     */
    private val binder = LocalBinder()

    // Собственный CoroutineScope для долгоживущих задач. lifecycleScope здесь недоступен.
    private val serviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * onCreate runs before onStartCommand, so the channel already exists on API 26+ when
     * startForeground posts its notification.
     */
    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()

    }

    private fun createNotificationChannel() {
        // Каналы уведомлений нужны только на Android 8.0 (API 26+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "PowerConnectionServiceChannel",
                "Onboarding Service Channel",
                NotificationManager.IMPORTANCE_LOW // Используем LOW, чтобы не беспокоить пользователя
            )
            // Re-creating a channel with an existing ID does not reset the user's settings, so
            // running this on every onCreate is harmless.
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
    }

    private fun createNotification(contentText: String): Notification {
        // The channel ID must match the one registered in createNotificationChannel, or the
        // notification has no channel on API 26+.
        return NotificationCompat.Builder(this, "PowerConnectionServiceChannel")
            .setContentTitle("Onboarding Connection Service")
            .setContentText(contentText)
            .setSmallIcon(R.drawable.toggle_thumb)
            .setOngoing(true) // Уведомление нельзя смахнуть
            .setVisibility(NotificationCompat.VISIBILITY_SECRET) // Не показывать на экране блокировки
            .build()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Every start command reposts notification id 1, so repeated starts update one
        // notification rather than adding more.
        startForeground(1, createNotification("Активация приложения"))

        // If the process is killed, the system restarts the service with the last intent, so
        // onStartCommand runs again and the service re-enters the foreground.
        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        // Cancelling serviceScope after super stops its SupervisorJob, so no coroutine launched in
        // it outlives the service.
        super.onDestroy()
        // Always cancel coroutines in onDestroy
        serviceScope.cancel()
    }

    /**
     * The intent is ignored; every caller gets the same LocalBinder.
     */
    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * Posts device data to onboardingScreen and returns Error if the body has a non-empty
     * error_code, otherwise Success with defaults for missing fields.
     */
    suspend fun getCodeOnboardingScreen(): OnboardingResult {
        try {
            Log.i(TAG, "Onboarding screen...")
            val postData = OnboardingScreenData.makeData(deviceInfoProvider)
            val response: Response<JsonNode> = api.onboardingScreen(postData)

            Log.i(TAG, response.toString())

            // A non-2xx status returns HttpError without reading the body.
            if (!response.isSuccessful) {
                return OnboardingResult.HttpError
            }
            val body: JsonNode? = response.body()
            if (body != null) {
                // An error_code given as JSON null counts as absent.
                val errorCodeStr: String? = body.get("error_code")?.takeUnless { it.isNull }?.asText()
                // An empty error_code counts as no error, so {"error_code":"","status":"x"} takes
                // the success branch.
                if (!errorCodeStr.isNullOrEmpty()) {
                    // Status can be null here; OnboardingError is built with whatever is present.
                    val status = body.get("status")?.asText()
                    val errorCode: OnboardingErrorCode = OnboardingErrorCode.fromString(errorCodeStr)
                    val onboardingError = OnboardingError(errorCode, status)
                    return OnboardingResult.Error(onboardingError)
                } else {
                    val statusStr = body.get("status")?.asText() ?: "unknown"
                    val status: OnboardingStatus = OnboardingStatus.fromString(statusStr)
                    val activationCode = body.get("activation_code")?.asText() ?: ""
                    // Defaults apply only to missing fields; an explicit JSON null reads as "null"
                    // text or 0. For example, a body with only status gives code "", expiry 30000,
                    // poll interval 5 and token "".
                    val expiresMs = body.get("expires_at_ms")?.asLong() ?: 30000L
                    val pollInterval = body.get("poll_interval_sec")?.asInt() ?: 5
                    val pollToken = body.get("poll_token")?.asText() ?: ""
                    return OnboardingResult.Success(
                        OnboardingScreenResponse(
                            status,
                            activationCode,
                            expiresMs,
                            pollInterval,
                            pollToken,
                        )
                    )
                }
            } else {
                // A 2xx reply with no body is reported the same way as an HTTP failure.
                return OnboardingResult.HttpError
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "Error fetching onboarding screen", e)
            // IO, parsing and any other runtime failure all collapse into NetworkError; the cause
            // appears only in the log.
            return OnboardingResult.NetworkError
        }
    }

    /**
     * Sends the activation code and poll token from an earlier getCodeOnboardingScreen Success,
     * and wraps every status, failures included, in OnboardingResult.Activated.
     */
    suspend fun getTokenOnboardingAndScreenCode(codeResult: OnboardingResult.Success): OnboardingResult {
        try {
            Log.i(TAG, "Get token and screen...")
            val postData = OnboardingActivatedData.makeData(deviceInfoProvider)
            val pollToken: String = codeResult.data.pollToken
            val activationCode: String = codeResult.data.activationCode

            val response: Response<JsonNode> = api.onActivated(
                activationCode,
                pollToken,
                postData,
            )

            Log.i(TAG, response.toString())

            if (!response.isSuccessful) {
                return OnboardingResult.HttpError
            }

            val body: JsonNode? = response.body()

            if (body != null) {

                // Unlike the first method, a JSON null error_code is not filtered here, so
                // fromString receives "null"; a missing field gives null.
                val errorCodeStr: String? = body.get("error_code")?.asText()
                // A missing status becomes "unknown" before conversion.
                val statusStr: String = body.get("status")?.asText() ?: "unknown"
                val status: OnboardingStatus = OnboardingStatus.fromString(statusStr)

                // Every status value has a branch that returns, so the caller tells outcomes apart
                // by the inner OnboardingActivatedResponse type.
                when(status){
                    OnboardingStatus.PENDING -> {
                        // expires_at is kept as raw text, "" when absent.
                        val expiresAt: String = body.get("expires_at")?.asText() ?: ""
                        return OnboardingResult.Activated(
                            OnboardingActivatedResponse.Pending(
                                status, expiresAt
                            )
                        )
                    }
                    OnboardingStatus.EXPIRED -> {
                        val errorCode: OnboardingErrorCode = OnboardingErrorCode.fromString(errorCodeStr)
                        return OnboardingResult.Activated(
                            OnboardingActivatedResponse.Expired(
                                status, errorCode
                            )
                        )
                    }
                    OnboardingStatus.FAILED -> {
                        val errorCode: OnboardingErrorCode = OnboardingErrorCode.fromString(errorCodeStr)
                        return OnboardingResult.Activated(
                            OnboardingActivatedResponse.Failed(
                                status, errorCode
                            )
                        )
                    }
                    OnboardingStatus.ACTIVATED -> {
                        // These three fields stay null when the server omits them.
                        val accessToken: String? = body.get("access_token")?.asText()
                        val showcaseCode: String? = body.get("showcase_code")?.asText()
                        val product: String? = body.get("product")?.asText()
                        // screen_code is not null-checked; if it is missing, the resulting
                        // NullPointerException is caught below and the call returns NetworkError.
                        val screenCode: String = body.get("screen_code").asText()

                        return OnboardingResult.Activated(
                            OnboardingActivatedResponse.Activated(
                                status,
                                accessToken,
                                showcaseCode,
                                product,
                                screenCode
                            )
                        )
                    }
                    OnboardingStatus.UNKNOWN -> {
                        return OnboardingResult.Activated(
                            OnboardingActivatedResponse.Unknown(
                                status
                            )
                        )
                    }
                }
            } else {
                // A successful status with no body is logged and treated as HttpError.
                Log.e(TAG, "Response body is null")
                return OnboardingResult.HttpError
            }

        } catch (e: CancellationException) {
            // Rethrown so cancelling the caller's coroutine is not turned into NetworkError.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "Error getTokenOnboardingAndScreenCode for onboarding screen", e)
            // Any other failure, including a missing screen_code, returns NetworkError.
            return OnboardingResult.NetworkError
        }
    }


}
