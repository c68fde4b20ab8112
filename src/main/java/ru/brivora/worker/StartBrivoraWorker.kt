/*
 * Runs background jobs through WorkManager for four actions: starting the app's services and rotor
 * activity, asking for an update to be rescheduled, uploading a screenshot with an HTTP PUT, and
 * deleting a screenshot through the content resolver. The companion functions enqueue one-time
 * requests whose input data carries KEY_ACTION plus any file path or URL, and doWork reads that
 * data back and picks a branch by action. A successful upload enqueues a separate delete job for
 * the same URI, so the screenshot is removed about a minute later rather than during the upload
 * run.
 */
package ru.brivora.worker

import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.io.copyTo
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.SharedProperties
import ru.brivora.services.ContentManagerService
import ru.brivora.services.PowerConnectionService
import ru.brivora.services.WatchdogService
import ru.brivora.utils.UpdateScheduler

/**
 * Hilt's assisted injection supplies the context and WorkerParameters from WorkManager, while the
 * SharedProperties instance comes from the dependency graph; the worker runs synchronously on
 * WorkManager's background thread.
 */
@HiltWorker
class StartBrivoraWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted params: WorkerParameters,
    private val prefs: SharedProperties
) : Worker(context, params) {
    /**
     * Each worker instance builds its own lock, held only inside StartBrivoraApp.
     */
    val powerManager: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    /**
     * ACQUIRE_CAUSES_WAKEUP turns the screen on at the moment the lock is acquired, which matters
     * because StartBrivoraApp may bring an activity to the front on a sleeping device.
     */
    val wakeLock: PowerManager.WakeLock = powerManager.newWakeLock(
        PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
        "brivora:PowerConnectionService"
    )

    /**
     * The result depends only on the action and its input keys: a null or unrecognised action, a
     * missing file path, or a failed upload gives failure, and every other handled case reports
     * success.
     */
    override fun doWork(): Result {
        val action = inputData.getString(KEY_ACTION)
        when (action) {
            ACTION_START_UPDATE -> {
                StartUpdate()
                return Result.success()
            }
            ACTION_START_APP -> {
                // getOr(false) treats a missing onboarding flag as false, so the rotor starts with
                // rotation only when onboarding is explicitly set to true.
                if(prefs.isOnboarding().getOr(false)) {
                    StartBrivoraApp(true)
                } else {
                    StartBrivoraApp(false)
                }
                return Result.success()
            }
            ACTION_REMOVE_SCREENSHOT -> {
                val filepath = inputData.getString(KEY_FILEPATH)
                if (!filepath.isNullOrEmpty()) {
                    // The delete runs right away inside this worker; the 1-minute delay belongs to
                    // the companion's screenshotRemove, which is what enqueued this job.
                    _screenshotRemove(Uri.parse(filepath))
                } else {
                    return Result.failure()
                }
                return Result.success()
            }
            ACTION_SCREENSHOT_DOWNLOAD -> {
                val filepath = inputData.getString(KEY_FILEPATH)
                val url = inputData.getString(KEY_URL)
                // Both values are required, and an empty string counts as missing, so a job built
                // without a URL fails immediately without reading the file.
                if (filepath.isNullOrEmpty() || url.isNullOrEmpty()) {
                    return Result.failure()
                } else if (!_screenshotDownload(filepath, url)) {
                    return Result.failure()
                } else {
                    // Removal is queued as a new job rather than done inline, so the source URI is
                    // deleted only after the extra 1-minute delay.
                    Companion.screenshotRemove(context, Uri.parse(filepath))
                    return Result.success()
                }

            }
            else -> {
                Log.e(TAG, "Unknown action: $action")
                return Result.failure()
            }
        }
    }

    /**
     * Copies the content URI into a cache temp file and PUTs it to the URL. It returns true only
     * when the server replies with a successful status, returns false on an error status or any
     * exception during the call, and lets an IOException from the copy propagate out of doWork.
     */
    private fun _screenshotDownload(filepath: String, url: String): Boolean {
        val client = OkHttpClient()
        val resolver: ContentResolver = context.contentResolver
        val uri = Uri.parse(filepath)
        val inputStream = resolver.openInputStream(uri)
        val file = File.createTempFile("screenshot_upload", ".png", context.cacheDir)

        // If the resolver returns no stream, the temp file stays empty and that empty file is
        // still uploaded. The stream is closed after the copy, and a failed copy drops the temp file.
        try {
            FileOutputStream(file).use { output -> inputStream?.use { it.copyTo(output) } }
        } catch (e: IOException) {
            file.delete()
            throw e
        }

        // The body streams from the temp file when the request is sent, so the file must still
        // exist until execute returns; it is removed only in the finally block below.
        val requestBody = RequestBody.create(MediaType.parse("image/png"), file)

        // Create the PUT request
        val request = Request.Builder()
            .url(url)
            .put(requestBody)
            .build()

        try {
            val response = client.newCall(request).execute()
            // Only the status is read, so the body and its connection are released at once.
            response.close()
            if (!response.isSuccessful) {
                Log.d(TAG, "Sorry! Error $response")
                return false
            } else {
                Log.d(TAG, "Download Successful")
            }
        } catch (e: Exception) {
            Log.d(TAG, "Sorry! Exception ${e.message}")
            return false
        } finally {
            // Runs on every path after the request, success or failure, so no temp upload file
            // remains in the cache directory.
            file.delete()
        }

        return true
    }

    /**
     * Passing null for the selection and its arguments deletes whatever row the URI itself
     * identifies.
     */
    private fun _screenshotRemove(filepath: Uri) {
        val resolver = context.contentResolver
        resolver.delete(filepath, null, null)
        Log.d(TAG, "Delete Success")
    }

    private fun StartUpdate() {
        Log.d(TAG, "Запускаю обновление")
        // The worker only hands off to UpdateScheduler with the UpdateRequested reason; the actual
        // timing of the update is decided there.
        UpdateScheduler.rescheduleUpdate(
            applicationContext,
            prefs,
            UpdateScheduler.RescheduleUpdateReason.UpdateRequested
        )
    }

    private fun StartBrivoraApp(startRotation: Boolean = true) {
        try {
            // The 10000 ms timeout releases the lock on its own if the finally block is never
            // reached, and the finally releases it early once startup has been attempted.
            wakeLock.acquire(10000)
            Log.d(TAG, "Запускаю приложение")
            val powerServiceIntent = Intent(
                applicationContext,
                PowerConnectionService::class.java
            )
            val ContentManagerIntent = Intent(
                applicationContext,
                ContentManagerService::class.java
            )
            // On Android 8 and later each service started this way must call startForeground soon
            // after it starts.
            applicationContext.startForegroundService(powerServiceIntent)
            applicationContext.startForegroundService(ContentManagerIntent)

            StartWatchdog()
            val intent: Intent = RetailRotorActivity.getIntent(
                applicationContext,
                startRotation
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent,
            // so the newest startRotation extra is the one sent.
            val activityIntent = PendingIntent.getActivity(
                applicationContext, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // A failed send is only logged, so the job still reports success even when the
            // activity did not open.
            try {
                activityIntent.send()
            } catch (e: Exception) {
                Log.e(TAG, "Ошибка запуска активити", e)
            }
        } finally {
            if (wakeLock.isHeld) {
                wakeLock.release()
            }
        }
    }

    private fun StartWatchdog() {
        Log.i(TAG, "Start WatchDog")
        try {
            // A missing autostart preference counts as disabled, and any exception here is logged
            // and swallowed so it cannot stop the app from starting.
            if (prefs.getAutostart().getOr(false)) {
                Log.wtf(TAG, "Autostart Enabled")
                WatchdogService._start( context)
            } else
                Log.v(TAG, "Autostart Disabled")
        } catch (e: Exception) {
            Log.d(TAG, "Error ${e.message}")
        }
    }

    companion object {
        const val KEY_URL = "url"
        const val KEY_ACTION = "action"
        const val KEY_FILEPATH = "filepath"
        const val ACTION_START_APP = "startApp"
        const val ACTION_START_UPDATE = "startUpdate"
        const val ACTION_SCREENSHOT_DOWNLOAD = "screenshotDownload"
        const val ACTION_REMOVE_SCREENSHOT = "screenshotRemove"

        val TAG: String = "StartBrivoraWorker"
        /**
         * delaySeconds: for example 5 starts the app about 5 seconds after enqueueing.
         */
        fun startRetailRotorActivity(context: Context, delaySeconds: Long) {
            val work = OneTimeWorkRequestBuilder<StartBrivoraWorker>()
                .setInputData(workDataOf(KEY_ACTION to ACTION_START_APP))
                .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
                .build()
            WorkManager.getInstance(context).enqueue(work)
        }

        fun startUpdateRetailRotor(context: Context) {
            val work = OneTimeWorkRequestBuilder<StartBrivoraWorker>()
                .setInputData(workDataOf(KEY_ACTION to ACTION_START_UPDATE))
                .setInitialDelay(30, TimeUnit.SECONDS)
                .build()
            WorkManager.getInstance(context).enqueue(work)
        }

        fun screenshotDownload(context: Context, filepath: Uri, url: String) {
            // The upload job waits until any network connection is available before doWork runs.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val work = OneTimeWorkRequestBuilder<StartBrivoraWorker>()
                .setInputData(
                    workDataOf(
                        KEY_ACTION to ACTION_SCREENSHOT_DOWNLOAD,
                        KEY_FILEPATH to filepath.toString(),
                        KEY_URL to url
                    )
                )
                .setConstraints(constraints)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    10000,
                    TimeUnit.MILLISECONDS
                ).build()
            WorkManager.getInstance(context).enqueue(work)
        }

        fun screenshotRemove (context: Context, filepath: Uri?) {
            // The path goes through toString, and the job runs no sooner than 1 minute after it is
            // enqueued.
            val work = OneTimeWorkRequestBuilder<StartBrivoraWorker>()
                .setInputData(workDataOf(KEY_ACTION to ACTION_REMOVE_SCREENSHOT, KEY_FILEPATH to filepath.toString()))
                .setInitialDelay(1, TimeUnit.MINUTES)
                .build()
            WorkManager.getInstance(context).enqueue(work)
        }
    }
}
