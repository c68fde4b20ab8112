/*
 * Runs one device update per intent: it registers or binds the screen with the server, fetches
 * product info, stores prices, the time adjustment, the update schedule and pricetag images, then
 * downloads or refreshes each content item. Control goes from onHandleIntent to initiateUpdate,
 * which guards against overlapping runs, waits and shows a foreground notification, then to
 * update, then saveContent, then fetchContent per item, with notifyCentral reporting each
 * download. Failures travel as UpdateException subclasses that initiateUpdate turns into prefs
 * flags, LocalEventBus broadcasts and a reschedule reason. Shared state includes abort, set by
 * fetchInfo and read by update and initiateUpdate, and currentIndex and contentCount, which feed
 * the progress notification.
 */
package ru.brivora.services

import android.app.Notification
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.sql.SQLException
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.apache.commons.io.FileUtils
import org.joda.time.DateTimeZone
import retrofit2.HttpException
import ru.brivora.R
import ru.brivora.app.LocalEventBus
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.content.ContentHolder
import ru.brivora.db.dao.CommandsDao
import ru.brivora.db.dao.ContentDao
import ru.brivora.db.dao.EventStatDao
import ru.brivora.db.dao.PricetagImagesDao
import ru.brivora.db.dao.ProductPropertiesDao
import ru.brivora.db.dao.SpecialOffersDao
import ru.brivora.domain.BindScreenData
import ru.brivora.domain.Content
import ru.brivora.domain.CreateScreenData
import ru.brivora.domain.DownloadResult
import ru.brivora.domain.PricetagImage
import ru.brivora.domain.ProductInfo
import ru.brivora.domain.SpecialOffer
import ru.brivora.domain.TotalStats
import ru.brivora.domain.UpdateSchedule
import ru.brivora.domain.UpdateSlot
import ru.brivora.domain.UpdateSlotType
import ru.brivora.domain.stats.EventType
import ru.brivora.providers.DeviceInfoProvider
import ru.brivora.receivers.UpdaterServiceReceiver
import ru.brivora.rest.RetailRotorRestApi
import ru.brivora.utils.CustomFileUtils
import ru.brivora.utils.EventsWriter
import ru.brivora.utils.UpdateScheduler
import ru.brivora.utils.UpdateScheduler.RescheduleUpdateReason
import ru.brivora.utils.datetime.DateUtils

/**
 * A Hilt-injected background service; every collaborator below is injected, so none of them may be
 * used before injection has run.
 */
@AndroidEntryPoint
class UpdaterService : Hilt_UpdaterService("UpdaterService") {

    @Inject
    lateinit var api: RetailRotorRestApi

    @Inject
    lateinit var eventsWriter: EventsWriter

    @Inject
    lateinit var prefs: SharedProperties

    @Inject
    lateinit var contentHolder: ContentHolder

    @Inject
    lateinit var application: RetailRotorApplication

    @Inject
    lateinit var contentDao: ContentDao

    @Inject
    lateinit var productProperties: ProductPropertiesDao

    @Inject
    lateinit var pricetagImages: PricetagImagesDao

    @Inject
    lateinit var soDao: SpecialOffersDao

    @Inject
    lateinit var eventStatDao: EventStatDao

    @Inject
    lateinit var comDao: CommandsDao

    @Inject
    lateinit var deviceInfoProvider: DeviceInfoProvider

    @Inject
    lateinit var updateScheduler: UpdateScheduler

    /**
     * Set to true by fetchInfo when the server answers 404. update then reschedules instead of
     * applying the info, and initiateUpdate skips the UpdateSuccessful reschedule.
     */
    var abort: Boolean = false
    private var lastProgressUpdate: Long = 0

    /**
     * Starts each saveContent pass at the number of content entries, duplicates included, and drops
     * by one for each item fetched. It is -1 before the first pass and after a successful update.
     */
    var remainingContent: Int = -1
    /**
     * Total entries in the current saveContent pass, duplicates included; it scales the progress
     * bar to contentCount * 100.
     */
    private var contentCount = 0
    /**
     * Index in saveContent's combined list of the item being processed; both progress methods read
     * it.
     */
    private var currentIndex = 0
    /**
     * Assigned on the main thread by notificationBuild, and reused by the progress methods so the
     * title and icon stay the same.
     */
    var mNotifyBuilder: NotificationCompat.Builder? = null

    /**
     * Passed to CustomFileUtils.copyURLToFile for every content download.
     */
    private val progressUpdater: CustomFileUtils.ProgressUpdater = UpdaterServiceProgressUpdater(this)

    /**
     * Settings for one image save: the temp-file suffix, the LocalEventBus action that hands the
     * file over, whether an existing file is replaced, and the directory the file is expected to
     * end up in.
     */
    private class ImageSaveInfo {
        var tmpFileSuffix: String? = null
        var contentManagerAction: String? = null
        var override: Boolean = false
        var predictedDir: File? = null
    }

    private enum class ImageType {
        VENDOR,
        SPECIAL_OFFER,
        ICON,
        PRICETAG
    }

    /**
     * Each subclass is matched in initiateUpdate to its own prefs flags, broadcast and reschedule
     * reason.
     */
    open class UpdateException : Exception()
    class NoInfoInResponseFromServerException : UpdateException()
    class UnknownShowcaseOrProductException : UpdateException()
    class NoContentInResponseFromServerException : UpdateException()
    class NoLinkToServerException : UpdateException()
    class UnknownErrorException : UpdateException()
    /**
     * Extends IOException, so a checksum mismatch is caught by fetchContent's per-link IOException
     * handler and the next link is tried.
     */
    private class ChecksumMismatchException : IOException()

    /**
     * Holds the service only through a weak reference, so the progress updater does not keep the
     * service reachable.
     */
    private class UpdaterServiceProgressUpdater(service: UpdaterService) : CustomFileUtils.ProgressUpdater {
        private val service: WeakReference<UpdaterService> = WeakReference(service)

        override fun setReadCount(count: Long) {
        }
    }

    /**
     * Matched by exact constant name against the server's error_code field, so any other string
     * becomes UNKNOWN.
     */
    private enum class ServerErrorCodes {
        UNKNOWN,
        SCREEN_NOT_FOUND, // 404
        DANGLING_SCREEN, // 404
        SHOWCASE_NOT_FOUND, // 404
        PRODUCT_NOT_FOUND // 404
    }

    /**
     * Posts the notification through startForeground with id UPDATER_NOTIFICATION, which both
     * shows it and keeps the service in the foreground.
     */
    fun updateNotification(notification: Notification?) {
        val currentTime = System.currentTimeMillis()
        // Throttles updates to one per 500 ms. A call at 1200 ms after one at 900 ms is dropped
        // and never replayed, so the last progress step can be skipped. onHandleIntent resets
        // lastProgressUpdate to 0 so the first call of a run always passes.
        if (currentTime - lastProgressUpdate < 500 /* ms */) {
            return
        }

        startForeground(UPDATER_NOTIFICATION, notification)
        lastProgressUpdate = currentTime
    }

    // Complex notification
    fun notifyDownloadProgress(count: Long, total: Long) {
        // Progress is measured in hundredths of an item. With contentCount 4, currentIndex 1 and
        // 50 of 200 bytes read, the maximum is 400 and the value is (1 + 0.25) * 100 = 125. The
        // fraction is capped at 1, and total 0 with count 0 gives NaN, which toInt turns into 0.
        CoroutineScope(Dispatchers.Main).launch {
           updateNotification(
               mNotifyBuilder?.run {
                   setContentText(
                       String.format(
                           Locale.getDefault(),
                           getString(R.string.downloading_content_notification_template),
                           (currentIndex + 1),
                           contentCount))
                       .setProgress(
                           contentCount * 100,
                           ((currentIndex + Math.min((count * 1.0) / total, 1.0)) * 100).toInt(),
                           false)
                       .build()
               }
           )
        }
    }

    // Complex notification
    protected fun notificationVideoCompleted() {
        // Marks the item at currentIndex as fully done, e.g. index 2 of 4 sets 300 of 400.
        // currentIndex is read when the coroutine runs on the main thread, and mNotifyBuilder must
        // already have been set by notificationBuild.
        CoroutineScope(Dispatchers.Main).launch {
           updateNotification(
               mNotifyBuilder!!.setProgress(contentCount * 100, (currentIndex + 1) * 100, false).build()
           )
        }
    }

    /**
     * The intent must be non-null, because extractUpdateTypeExtra is called on it with a non-null
     * assertion.
     */
    override fun onHandleIntent(intent: Intent?) {
        // Clearing the flag first means initiateUpdate's busy check sees false for this intent.
        prefs.updating.put(false)
        lastProgressUpdate = 0

        var updateType = UpdaterServiceReceiver.extractUpdateTypeExtra(intent!!)
        // A missing update type becomes INVALID, which is not FULL, so saveContent runs with
        // downloads disallowed.
        if(updateType == null)
            updateType = UpdateSlotType.INVALID

        Log.i(TAG, "Update type $updateType")
        initiateUpdate(updateType)

        // initiateUpdate returns when the update has finished, so the wake lock is held for the
        // whole run.
        application.ReleaseUpdateWakeLock()
    }

    /**
     * Makes up to 3 attempts. Any exception is logged and retried, but a response with no body
     * returns false at once without retrying. On success the returned code is stored as the screen
     * code that later requests use.
     */
    suspend fun createScreen(): Boolean {
        val retry = 3

        repeat(retry) {
            try {
                Log.i(TAG, "Creating screen...")
                val data = CreateScreenData.makeData(deviceInfoProvider)

                val response = api.createScreen(data)
                Log.i(TAG, response.toString())
                // The Elvis return leaves createScreen entirely, not just the current repeat
                // iteration.
                val json = response.body()?: return false
                val code = json["code"].asText()
                prefs.screenCode.put(code)
                Log.i(TAG, "Screen created with code: $code")
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Makes up to 3 attempts, but an HttpException ends them at once. Only other exceptions are
     * retried. Marks the screen bound in prefs on the first successful call.
     */
    @Throws(UnknownShowcaseOrProductException::class)
    suspend fun bindScreen(): Boolean {
        val retry = 3
        var lastError: HttpException? = null

        for (attempt in 0 until retry) {
            try {
                Log.i(TAG, "Binding screen...")
                val data = BindScreenData.makeData(application)
                val response = api.bindScreen(data)
                Log.i(TAG, response.toString())
                prefs.isBound.put(true)
                Log.i(TAG, "Screen was successfully bound")
                return true
            } catch (e: HttpException) {
                lastError = e
                // Server answers are not retried; the break carries lastError to the 404 handling
                // below.
                break
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Processing HttpException
        if (lastError?.code() == 404) {
            // A missing error body becomes the text "null", which getServerErrorType maps to
            // UNKNOWN.
            val serverError = getServerErrorType(lastError.response()?.errorBody()?.string().toString())
            when (serverError) {
                ServerErrorCodes.SCREEN_NOT_FOUND -> {
                    prefs.screenCode.put("")
                    prefs.isBound.put(false)
                    throw UnknownShowcaseOrProductException()
                }

                // Both of these keep the screen code and only drop the binding, while
                // SCREEN_NOT_FOUND above also clears the code so the next update creates a new
                // screen.
                ServerErrorCodes.SHOWCASE_NOT_FOUND,
                ServerErrorCodes.PRODUCT_NOT_FOUND -> {
                    prefs.isBound.put(false)
                    throw UnknownShowcaseOrProductException()
                }
                else -> {}
            }
        }

        // Reached after retries run out, after a non-404 HttpException, or after a 404 with
        // DANGLING_SCREEN or UNKNOWN.
        return false
    }

    /**
     * Parses the error body as JSON and reads error_code. A missing field, or a body that is not
     * an object, yields "---", which valueOf rejects, so the result is UNKNOWN. Malformed JSON
     * also yields UNKNOWN.
     */
    private fun getServerErrorType(errorResponseBody: String): UpdaterService.ServerErrorCodes {
        val mapper = ObjectMapper()
        return try {
            val json = mapper.readTree(errorResponseBody)
            val errorType = json.path("error_code").asText("---")
            UpdaterService.ServerErrorCodes.valueOf(errorType)
        } catch (e: IOException) {
            Log.e(TAG, "Failed to parse error response from server")
            Log.e(TAG, errorResponseBody)
            e.printStackTrace()
            UpdaterService.ServerErrorCodes.UNKNOWN
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Got unknown error code from server")
            UpdaterService.ServerErrorCodes.UNKNOWN
        }
    }

    /**
     * Makes up to 3 attempts and returns the first parsed ProductInfo. If every attempt fails it
     * throws NoLinkToServerException, so it never returns null. A 404 does not stop the loop: it
     * sets abort and the next attempt still runs.
     */
    @Throws(UpdateException::class)
    suspend fun fetchInfo(): ProductInfo? {
        val retry = 3

        repeat(retry) {
            try {
                Log.i(TAG, "Collecting stats for server...")
                // Each attempt builds fresh statistics from the event and command tables and sends
                // them with the info request.
                val stats = TotalStats(eventStatDao, comDao)

                val code = prefs.screenCode.get()
                var response = api.getScreenInfo(code, stats)
                Log.i(TAG, response.toString())
                // Turns an unsuccessful status into an HttpException so that it reaches the 404
                // handling below.
                if (!response.isSuccessful) throw HttpException(response)
                Log.i(TAG, response.message())

                val json = response.body()
                val mapper = ObjectMapper()

                // pricetags lives under binding in the response, so it is copied into the
                // product_info object before that object is mapped to ProductInfo.
                var fixedJson = json!!.get("product_info") as ObjectNode
                val priceOffer = fixedJson.get("price_offer")
                // Stores the raw JSON text of price_offer, not a parsed value.
                prefs.priceOffer.put(priceOffer.toString())
                val binding = json["binding"]
                val pricetags = binding["pricetags"]
                fixedJson.put("pricetags", pricetags)
                var productInfo = mapper.treeToValue(fixedJson, ProductInfo::class.java)

                val screen = binding["screen"]
                val defShowcaseCode = prefs.showcaseCode.getOr("")
                // If the screen object has no showcase field, asText returns the stored code, the
                // comparison is equal, and nothing is written.
                val serverShowcaseCode = screen.path("showcase").asText(defShowcaseCode)
                if (serverShowcaseCode != defShowcaseCode) {
                    prefs.showcaseCode.put(serverShowcaseCode)
                }

                // После удачного запроса сохраняем код товара
                val itemNo = if (prefs.itemNo.get() != null) Integer.parseInt(prefs.itemNo.get()!!) else 0
                // A stored item number that is not numeric makes parseInt throw, which is caught
                // below and counts as a failed attempt.
                if (itemNo != productInfo.code) {
                    prefs.itemNo.put(productInfo.code.toString())
                }

                return productInfo
            } catch (e: HttpException) {
                // Every 404 error code unbinds the screen and sets abort; only SCREEN_NOT_FOUND
                // also clears the screen code.
                if (e.code() == 404) {
                    val serverError = getServerErrorType(e.response()?.errorBody()?.string().toString())
                    when (serverError) {
                        ServerErrorCodes.SCREEN_NOT_FOUND -> {
                            prefs.screenCode.put("")
                            prefs.isBound.put(false)
                            abort = true
                        }
                        ServerErrorCodes.DANGLING_SCREEN -> {
                            prefs.isBound.put(false)
                            abort = true
                        }
                        else -> {
                            prefs.isBound.put(false)
                            abort = true
                        }
                    }
                }
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Reached only after all 3 attempts have failed.
        throw NoLinkToServerException()
    }

    /**
     * Copies the schedule, display metadata, checksum and special flag. The file path and id of the
     * stored record stay unchanged.
     */
    @Throws(SQLException::class)
    fun updateExistingContentWith(existing: Content?, content: Content) {
        // existing must be non-null; a null record throws before any field is copied.
        existing!!.start = content.start
        existing.end = content.end
        existing.playOrder = content.playOrder
        existing.fillmode = content.fillmode
        existing.checksum = content.checksum
        existing.isSpecial = content.isSpecial
        contentDao.update(existing)
    }

    /**
     * Does nothing when the stored record with the same id has the same checksum, apart from
     * refreshing its metadata. Otherwise, when downloads are allowed, it tries each link in order
     * until one yields a file whose checksum matches. Then it stores the file path, creates or
     * updates the record and announces the save.
     */
    @Throws(UpdateException::class)
    suspend fun fetchContent(content: Content, isDownloadAllowed: Boolean) {
        try {
            val existingContent = contentDao.queryForId(content.id)
            // This metadata refresh happens even when downloads are disallowed; a changed or new
            // item is left untouched in that case.
            if (existingContent != null && existingContent.checksum == content.checksum) {
                // Item exists. Save meta info and continue
                updateExistingContentWith(existingContent, content)
                return
            }

            if (!isDownloadAllowed) {
                return
            }

            // Downloading
            val tmpPrefix = if (content.type == 0) "video" else "update"
            // Created in the external cache directory before any link is tried; the same file is
            // the download target for every link.
            val tmpFile = File.createTempFile(tmpPrefix, null, externalCacheDir)
            val links = content.links!!
            val brokenLinks: MutableList<String> = ArrayList<String>()
            var linkNo: Int
            Log.i(TAG, "Links count = ${links.size}")
            linkNo = 0
            // A link that is malformed or fails with an IOException, including a checksum
            // mismatch, is added to brokenLinks, and the loop moves on.
            while (linkNo < links.size) {
                val dlLink = links[linkNo]
                Log.i(TAG, "Trying to download from link $dlLink")
                val url: URL
                try {
                    url = URL(dlLink)
                } catch (e: MalformedURLException) {
                    Log.i(TAG, "Couldn't download from $dlLink")
                    brokenLinks.add(dlLink)
                    linkNo++
                    continue
                }
                try {
                    val downloadStart = System.currentTimeMillis()
                    val checksum = StringBuilder()
                    val fileSize = CustomFileUtils.copyURLToFile(url, tmpFile, progressUpdater, checksum)

                    Log.i(TAG, "Checksum is $checksum, from server ${content.checksum}")
                    // The checksum produced during the copy must equal the server's string
                    // exactly, including case.
                    if (checksum.toString() != content.checksum) {
                        throw ChecksumMismatchException()
                    }

                    val downloadEnd = System.currentTimeMillis()
                    val downloadTime = downloadEnd - downloadStart
                    // The report carries the elapsed milliseconds, the byte count, the link that
                    // worked and the links that failed before it.
                    notifyCentral(content.id, downloadTime, fileSize, dlLink, brokenLinks)
                    break
                } catch (e: IOException) {
                    e.printStackTrace()
                    brokenLinks.add(dlLink)
                    Log.i(TAG, "Couldn't download from $dlLink")
                }
                linkNo++
            }

            // No link worked, nothing to save
            if (linkNo >= links.size) {
                // With an empty links list the loop never runs and the temp file created above is
                // removed here.
                tmpFile.delete()
                return
            }

            // The downloaded file stays at its temp path; the record points there and is announced
            // through sendSaveContentEvent.
            content.filePath = tmpFile.absolutePath

            // A record with the same id but another checksum keeps its row id and gets the new
            // file path and metadata.
            if (existingContent != null) {
                existingContent.filePath = content.filePath
                this.updateExistingContentWith(existingContent, content)
            } else {
                contentDao.create(content)
            }
            LocalEventBus.sendSaveContentEvent(this, content.id)

            // Fires only when the link that worked is the last one: with 3 links, success on index
            // 2 sends it, success on index 0 does not. With a single link it always fires.
            if (linkNo == links.size - 1) {
                application.notificationDownloadedFromCentral()
                LocalEventBus.sendEvent(this, DOWNLOADED_FROM_SERVER_ACTION)
            }
        } catch (e: SQLException) {
            // Database and file errors are reported as UnknownErrorException, so initiateUpdate
            // treats them as a failed update.
            e.printStackTrace()
            throw UnknownErrorException()
        } catch (e: IOException) {
            e.printStackTrace()
            throw UnknownErrorException()
        }
    }

    /**
     * A failed report, an HttpException or a network IOException, is only logged, so it never
     * fails the download. Other exceptions propagate to the caller.
     */
    suspend fun notifyCentral(id: Long, time: Long, size: Long, fromLink: String, broken: List<String>) {
        Log.w(TAG, "Download finished $id")
        // Also reports the Wi-Fi state and the current showcase code, or an empty string if none
        // is stored.
        val result = DownloadResult()
        result.tookTime = time
        result.size = size
        result.fromLink = fromLink
        result.brokenLinks = broken
        result.wifi = deviceInfoProvider.wifi
        result.showcase = prefs.showcaseCode.getOr("")

        try {
            api.onDownloaded(id, result)
        } catch (e: HttpException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Either creates and binds the screen, or, for a bound screen, fetches info and applies it in
     * order: prices, time adjustment, schedule, brightness, pricetags, then content. Any
     * non-UpdateException is turned into UnknownErrorException.
     */
    @Throws(UpdateException::class)
    suspend fun update(updateType: UpdateSlotType) {
        try {
            // An empty stored screen code means the device has never registered, or was
            // unregistered by a SCREEN_NOT_FOUND answer.
            val createScreen = prefs.screenCode.getOr("")!!.isEmpty()
            // Computed before createScreen runs, so a freshly created screen goes to the else
            // branch and is bound in the same run.
            val bound = !createScreen && prefs.isBound.getOr(false).toString().toBoolean()
            if (createScreen) {
                createScreen()
            }

            if (bound) {
                LocalEventBus.sendEvent(this, "ru.brivora.INFO_UPDATE_STARTED")

                eventsWriter.write(EventType.UPDATE_STARTED)
                // These flags are cleared before the request so that they describe only this run;
                // initiateUpdate sets them again on failure.
                prefs.noContentInResponse.put(false)
                prefs.noInfoOnLastUpdate.put(false)
                prefs.lastUpdateFailed.put(false)

                var rsp = fetchInfo()
                if(rsp == null)
                    throw UpdaterService.NoInfoInResponseFromServerException()

                if(rsp != null) {
                    // A zero or negative delay keeps the stored value.
                    if (rsp.updateDelay > 0)
                        prefs.updateDelay.put(rsp.updateDelay)

                    // A 404 during fetchInfo sets abort. The rest of the response is ignored, the
                    // run returns normally and a new update is scheduled with UpdateInvalidated.
                    if (abort) {
                        prefs.updateRestarting.put(true)
                        Log.i(TAG, "Restarting update with new parameters")
                        updateScheduler.rescheduleUpdate(RescheduleUpdateReason.UpdateInvalidated)
                        return
                    }
                    prefs.updateRestarting.put(false)

                    val price = rsp.price
                    val model = rsp.name
                    val priceDesc = rsp.priceDesc
                    prefs.priceDesc.put(if (priceDesc != null) priceDesc else "")
                    prefs.price.put(price.toString())
                    prefs.model.put(if (model != null) model else "")
                    prefs.priceUpdatedTime.put(DateUtils.adjustedNow(this).millis)

                    // The time adjustment is set before the schedule and content are saved.
                    processShowcaseInfo(rsp)
                    saveUpdateSchedule(rsp)

                    prefs.screenBrightness.put(rsp.suggestedScreenBrightness)
                    LocalEventBus.sendEvent(this, "ru.brivora.SET_BRIGHTNESS")

                    // Pricetags are saved before INFO_UPDATE_FINISHED is sent, so listeners see
                    // the new rows.
                    rsp.pricetags?.let {
                        savePricetags(it)
                    }

                    // Info update finished
                    LocalEventBus.sendEvent(this, "ru.brivora.INFO_UPDATE_FINISHED")

                    // Content files are downloaded only for FULL slots; other update types refresh
                    // metadata only.
                    saveContent(rsp, updateType == UpdateSlotType.FULL)
                }

            } else {
                // If screen was unbound, we cancel current updates schedule
                // Flush schedule and reschedule it later if update is successful
                updateScheduler.flushSchedule()

                // A successful bind restarts the update so that the bound branch runs with the new
                // binding.
                if (bindScreen()) {
                    prefs.updateRestarting.put(true)
                    Log.i(TAG, "Restarting update with new parameters")
                    updateScheduler.rescheduleUpdate(RescheduleUpdateReason.UpdateInvalidated)
                    return
                } else {
                    // A failed bind without an exception ends the run normally, so initiateUpdate
                    // treats it as successful.
                    prefs.updateRestarting.put(false)
                    Log.i(TAG, "Failed to rebind screen")
                }
            }
        } catch (e: UpdateException) {
            // Update failed, pass the error on
            prefs.updateRestarting.put(false)
            // Clearing updateRestarting makes the next run use the longer 10 s start delay.
            throw e
        } catch (e: Exception) {
            // Just in case, should never happen in normal program flow
            Log.wtf(TAG, e)
            // Wrapping keeps initiateUpdate's handling to UpdateException only.
            throw UpdaterService.UnknownErrorException()
        }

    }

    /**
     * Showcase info with a supposed local time sets the time adjustment; info without that time
     * keeps the current adjustment, and no showcase info resets it.
     */
    private fun processShowcaseInfo(response: ProductInfo) {
        val showcaseInfo = response.showcaseInfo
        if(showcaseInfo != null) {
            val supposedLocalNow = showcaseInfo.supposedLocalNow
            if (supposedLocalNow != null) {
                DateUtils.setNowAdjustment(application, supposedLocalNow)
            }
        } else {
            DateUtils.resetNowAdjustment(application)
        }
    }

    /**
     * Turns the server schedule into groups of absolute slot times and hands them to
     * updateScheduler. A response with no schedule flushes the stored one.
     */
    private fun saveUpdateSchedule(response: ProductInfo) {
        val updateSchedule: UpdateSchedule? = response.updateSchedule
        if (updateSchedule == null) {
            Log.i(TAG, "No update schedule in response. Flushing current schedule")
            updateScheduler.flushSchedule()
            return
        }

        val completeSchedule = mutableListOf<List<UpdateSlot>>()
        val adjustedTimeStamp: Long
        val deviceTimeAdjust = prefs.timeAdjustSecs.getOr(0)
        // The zone offset is converted from milliseconds to seconds, so the base is in seconds. A
        // timestamp of 100000 with an adjustment of 30 and UTC+3 (10800 s) gives 100000 - 30 -
        // 10800 = 89170.
        val actualUpdateTS = updateSchedule.timestamp - deviceTimeAdjust
        val timeZoneOffset = DateTimeZone.getDefault().getOffset(null) / 1000
        adjustedTimeStamp = actualUpdateTS - timeZoneOffset
        // Group ids continue across both lists: 2 content groups and 1 metadata group get ids 1
        // and 2 as FULL and 3 as META_ONLY.
        var groupId = 1
        for (slotGroup in updateSchedule.content) {
            completeSchedule.add(parseGroup(slotGroup, adjustedTimeStamp, groupId, UpdateSlotType.FULL))
            ++groupId
        }

        for (slotGroup in updateSchedule.metadata) {
            completeSchedule.add(parseGroup(slotGroup, adjustedTimeStamp, groupId, UpdateSlotType.META_ONLY))
            ++groupId
        }

        updateScheduler.saveNewSchedule(completeSchedule)
    }

    /**
     * Adds each offset to the base, keeping the group id and type. With base 89170 and offsets [0,
     * 3600], the slots are 89170 and 92770.
     */
    private fun parseGroup(rawGroup: List<Int>, adjustedTimestamp: Long, groupId: Int, type: UpdateSlotType): List<UpdateSlot> {
        val group = ArrayList<UpdateSlot>(rawGroup.size)
        for (offset in rawGroup) {
            val actualTS = adjustedTimestamp + offset
            group.add(UpdateSlot(actualTS, type, groupId))
        }

        return group
    }

    /**
     * Replaces every stored product property with the response's options. Each non-empty icon URL
     * is downloaded with override on. Options must be non-null.
     */
    @Throws(SQLException::class)
    private fun saveProductProperties(response: ProductInfo?) {
        if(response == null)
            return

        // All rows are deleted before any new one is created, so a failure partway leaves only the
        // properties saved so far.
        productProperties.deleteBuilder().delete()

        for (property in response.options!!) {
            val iconUrl = property.iconUrl
            if (iconUrl != null && !iconUrl.isEmpty()) {
                // If the icon fails to save, the property is stored with a null icon path.
                property.iconUrl = saveIcon(iconUrl, true)
            } else {
                property.iconBitmap = null
                property.iconUrl = null
            }

            property.value = property.value
            productProperties.create(property)
        }
    }

    /**
     * Processes regular entries, then special ones, passing each distinct id once to fetchContent.
     * Afterwards it sends the full id order for cleanup and reordering, then asks the UI to
     * refresh.
     */
    @Throws(UpdateException::class)
    private suspend fun saveContent(response: ProductInfo, isDownloadAllowed: Boolean) {
        val regularContent = response.content!!
        // The cast requires a non-null list; the loop below then sets isSpecial on each special
        // entry.
        val specialContent = response.specialContent as MutableList<Content>

        // Marking as special
        for (i in specialContent.indices) {
            val content = specialContent[i]
            content.isSpecial = true
            specialContent[i] = content
        }

        // With 3 regular and 2 special entries, one of which shares an id with a regular one, this
        // starts at 5 and ends at 1.
        remainingContent = regularContent.size + specialContent.size
        contentCount = remainingContent

        val allContent = ArrayList<Content>(remainingContent)
        allContent.addAll(regularContent)
        // Because regular entries come first, when an id appears in both sections it is the
        // regular entry that is passed to fetchContent.
        allContent.addAll(specialContent)//regular content first
        Log.w(TAG, "Saving content. Download " + if (isDownloadAllowed) "allowed" else "not allowed")

        val contentUpdated = ArrayList<Long>()
        val contentIdsOrder = ArrayList<Long>(allContent.size)
        for (i in allContent.indices) {
            currentIndex = i
            val current = allContent[i]
            contentIdsOrder.add(current.id)
            // A skipped duplicate is still in contentIdsOrder, but remainingContent is not
            // decremented and no completion progress is posted for it.
            if (contentUpdated.contains(current.id)) // We might get same content in regular and special sections
                continue
            fetchContent(current, isDownloadAllowed)

            contentUpdated.add(current.id)
            remainingContent--
            notificationVideoCompleted()
        }

        // Delete dangling content and reorder
        LocalEventBus.sendCleanupAndReorderEvent(this, contentIdsOrder )

        LocalEventBus.sendEvent(this, "ru.brivora.GET_UPDATE") //update ui
        return
    }

    /**
     * VENDOR and SPECIAL_OFFER share the logos directory and SAVE_LOGO action and differ only in
     * the temp suffix; ICON and PRICETAG each have their own directory and action.
     */
    private fun getImageSaveInfo(type: ImageType, override: Boolean): ImageSaveInfo {
        val info = ImageSaveInfo()
        info.override = override

        when (type) {
            ImageType.VENDOR -> {
                info.tmpFileSuffix = "vendor"
                info.contentManagerAction = "ru.brivora.SAVE_LOGO"
                info.predictedDir = contentHolder.logosPath
            }

            ImageType.SPECIAL_OFFER -> {
                info.tmpFileSuffix = "logo"
                info.contentManagerAction = "ru.brivora.SAVE_LOGO"
                info.predictedDir = contentHolder.logosPath
            }

            ImageType.ICON -> {
                info.tmpFileSuffix = "icon"
                info.contentManagerAction = "ru.brivora.SAVE_ICON"
                info.predictedDir = contentHolder.iconsPath
            }

            ImageType.PRICETAG -> {
                info.tmpFileSuffix = "pricetag"
                info.contentManagerAction = "ru.brivora.SAVE_PRICETAG"
                info.predictedDir = contentHolder.pricetagsPath
            }

            else -> throw IllegalArgumentException("saveImageTempFilename : Incomplete implementation - Unknown image type passed")
        }
        return info
    }

    /**
     * Percent-encodes only the last path segment, so the directories in the URL stay as given. For
     * example, ".../a/b c.png" and ".../a/b%20c.png" both become ".../a/b%20c.png". Returns null on
     * any IO failure.
     */
    private fun saveImage(url: String, info: ImageSaveInfo): String? {
        // A MalformedURLException is an IOException, so a bad URL also returns null.
        var url = url
        try {
            val tempUrl = URL(url)

            // Magic that helps accessing URL charset containing path separator "/"
            val pathParts = tempUrl.file.split("/".toRegex()).toTypedArray()
            // In case we have longer url
            val fileName = pathParts[pathParts.size - 1]
            // Trimming file name, the last occurrence only
            url = url.substring(0, url.lastIndexOf(fileName))
            // Escaping file name in utf8 as a path segment: escapes already in it are decoded first,
            // and a space becomes %20, not the '+' of form encoding
            val encodedFileName = URLEncoder.encode(URLDecoder.decode(fileName.replace("+", "%2B"), "UTF-8"), "UTF-8").replace("+", "%20")

            // A literal plus survives the round trip: "a+b c.png" becomes "a%2Bb%20c.png", because
            // the plus is turned into %2B before decoding.
            url += encodedFileName

            // The local file name is the last segment as it appears in the URL, not the re-encoded
            // one, so "b%20c.png" is stored under "b%20c.png".
            val target = URL(url)
            Log.d(TAG, "Target URL: $target for file $fileName")
            return saveImage(target, info, fileName)
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }

    }

    /**
     * Downloads into a temp file and hands it over through LocalEventBus to be placed at
     * predictedDir/name. An IOException returns null.
     */
    private fun saveImage(targetUrl: URL, info: ImageSaveInfo, name: String): String? {
        try {
            val predictedFile = File(info.predictedDir, name)
            Log.d(TAG, "Saving image from " + targetUrl + " to " + predictedFile.absolutePath)

            // Without override an existing file is kept and nothing is downloaded.
            if (predictedFile.exists() && !info.override)
                return predictedFile.absolutePath

            // createTempFile rejects a name shorter than 3 characters with
            // IllegalArgumentException, which is not caught here; the callers catch it and return
            // null.
            val tmpFile = File.createTempFile(name, info.tmpFileSuffix, cacheDir)
            FileUtils.copyURLToFile(targetUrl, tmpFile)
            LocalEventBus.sendSaveImageEvent(this, info.contentManagerAction!!, tmpFile.absolutePath, name, info.override)

            // Returns the predicted path without checking that the file has been placed there.
            return predictedFile.absolutePath

        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }

    }

    /**
     * Icons are saved with the name taken from the URL in the icons directory; a failure returns
     * null.
     */
    private fun saveIcon(url: String, override: Boolean): String? {
        try {
            val imageSaveInfo = getImageSaveInfo(ImageType.ICON, override)
            return saveImage(url, imageSaveInfo)

        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            return null
        }

    }

    /**
     * Always saved under the fixed name "vendor", and the URL is used without re-encoding its file
     * name.
     */
    private fun saveVendorLogo(url: String, override: Boolean): String? {
        try {
            val info = getImageSaveInfo(ImageType.VENDOR, override)
            return saveImage(URL(url), info, "vendor")
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, e.message!!)
        } catch (e: MalformedURLException) {
            Log.e(TAG, e.message!!)
        }

        return null
    }

    /**
     * Clears all stored offers first; a failed delete is only logged and the new offers are still
     * added.
     */
    private fun saveSpecialOffers(offers: List<SpecialOffer>) {
        Log.w(TAG, "Saving special offers")
        try {
            val affected = soDao.deleteBuilder().delete()
            Log.w(TAG, "Deleted $affected special offers from db")
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        for (offer in offers) {
            // Every offer is given the same order value of 1.
            offer.order = 1
            saveSpecialOffer(offer)
        }
    }

    /**
     * Skips offers that are overdue by the adjusted clock and offers whose image cannot be saved,
     * so neither is stored.
     */
    private fun saveSpecialOffer(offer: SpecialOffer) {
        if (offer.isOverdue(DateUtils.adjustedNow(this)))
            return


        try {
            // override is false, so an image already in the logos directory is reused without
            // downloading.
            val imagesaveinfo = getImageSaveInfo(ImageType.SPECIAL_OFFER, false)
            //saveImage returns file path if everything is well; in case of failure returns null
            val savedPath = saveImage(offer.image, imagesaveinfo) ?: run {
                Log.e(TAG, "Error while saving image for special offer from " + offer.image)
                return
            }
            // Only the file name is kept in the offer, not the full path.
            val pathParts = savedPath.split("/".toRegex()).toTypedArray()
            offer.image = pathParts[pathParts.size - 1]
            soDao.create(offer)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, e.message!!)
        } catch (e: SQLException) {
            Log.e(TAG, e.message!!)
        }
    }

    /**
     * Re-downloads every vendor logo with override on. Only an empty list removes the stored
     * "vendor" file.
     */
    private fun saveLogos(logos: List<String>) {
        val namesToDelete = ArrayList<String>()

        Log.w(TAG, "Saving vendor logos")
        for (i in logos.indices) {
            val logo = logos[i]

            //замена вендорного логотипа, нужно сохранить и заменить в лоадере картинку
            saveVendorLogo(logo, true)
        }

        if (logos.isEmpty()) {
            Log.w(TAG, "No vendor logos")
            namesToDelete.add("vendor")
        }

        Log.w(TAG, "Deleting old logos")

        //удаление файлов логотипов с именами из списка namesToDelete
        for (name in namesToDelete) {
            // Deletes from the app's external "logos" files directory; deleteQuietly does not
            // throw if the removal fails.
            val f = File(getExternalFilesDir("logos"), name)
            if (f.exists())
                FileUtils.deleteQuietly(f)
        }
    }

    /**
     * The tag becomes the temp-file suffix, and override is on, so the image is always downloaded
     * again.
     */
    private fun savePricetagImage(url: String, tag: String): String? {
        try {
            val imageSaveInfo = getImageSaveInfo(ImageType.PRICETAG, true)
            imageSaveInfo.tmpFileSuffix = tag
            return saveImage(url, imageSaveInfo)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            return null
        }

    }

    @Throws(SQLException::class)
    private fun savePricetags(pricetags: List<PricetagImage>) {
        val saved = ArrayList<String>()

        // Reverses the caller's list in place, so the last entry is processed first.
        Collections.reverse(pricetags)
        for (image in pricetags) {
            if (image == null)
                continue
            val url = image.url!!
            if (image.tag != null && !image.tag!!.isEmpty()) {

            } else {
                // A null or empty tag is stored as "_empty_tag_", so untagged images share one tag
                // value.
                image.tag = "_empty_tag_"
            }

            // An empty URL skips the image, so its tag is not added to saved and its old row is
            // removed below.
            if (!url.isEmpty()) {
                // An image that fails to download is skipped, so its tag counts as not saved.
                image.url = savePricetagImage(url, image.tag!!) ?: continue
                saved.add(image.tag!!)
                pricetagImages.createOrUpdate(image)
            }
        }

        // Deletes every row whose tag was not saved in this pass. With tags [A, "", B] and B
        // failing, A and "_empty_tag_" stay. If nothing was saved, the where clause is not set and
        // every row is deleted.
        val deleteBuilder = pricetagImages.deleteBuilder()
        if (!saved.isEmpty())
            deleteBuilder.where().notIn("tag", saved)
        deleteBuilder.delete()
    }

    /**
     * Blocks the calling thread until the whole update finishes. Success and failure both clear
     * the busy flags and remove the notification in finally.
     */
    fun initiateUpdate(updateType: UpdateSlotType) {
        runBlocking(Dispatchers.IO) {

            prefs.firstTimeRun.put(false)
            // Returning here happens before the try, so the finally block does not run and the
            // flags stay as they are.
            if (prefs.updating.getOr(false).toString().toBoolean())
                return@runBlocking

            prefs.updating.put(true)
            // Manual and restarted updates start after 2 s; all others wait 10 s.
            val waitTime = if (prefs.updateIsManual.getOr(false).toString().toBoolean() ||
                prefs.updateRestarting.getOr(false).toString().toBoolean()) 2000L else 10000L
            try {
                Thread.sleep(waitTime)
            } catch (ignored: Exception) {
            }

            LocalEventBus.sendEvent(this@UpdaterService, "ru.brivora.CONTENT_UPDATE_STARTED")

            // Only launches on the main thread; the builder is assigned when that coroutine runs.
            notificationBuild()
            try {
                update(updateType)
                // -1 marks that no saveContent pass is in progress.
                remainingContent = -1
                LocalEventBus.sendEvent(this@UpdaterService, "ru.brivora.CONTENT_UPDATE_SUCCESS")

                // When abort is set, update has already rescheduled with UpdateInvalidated, so no
                // second reschedule is made.
                if (!abort) {
                    updateScheduler.rescheduleUpdate(RescheduleUpdateReason.UpdateSuccessful)
                }

                eventsWriter.write(EventType.UPDATE_FINISHED)

            } catch (e: UpdateException) {
                // Every UpdateException reschedules; only an unknown showcase or product uses
                // SettingsInvalid instead of UpdateFailed.
                var restartReason = RescheduleUpdateReason.UpdateFailed

                // Handling actual errors
                if (e is UpdaterService.NoContentInResponseFromServerException) {
                    prefs.noContentInResponse.put(true)
                    LocalEventBus.sendEvent(this@UpdaterService, NO_CONTENT_IN_RESPONSE_ACTION)
                } else if (e is UpdaterService.UnknownShowcaseOrProductException) {
                    prefs.noInfoOnLastUpdate.put(true)
                    prefs.lastUpdateFailed.put(true)

                    restartReason = RescheduleUpdateReason.SettingsInvalid

                    LocalEventBus.sendEvent(this@UpdaterService, UNKNOWN_SHOWCASE_OR_PRODUCT_ACTION)
                } else if (e is UpdaterService.NoInfoInResponseFromServerException) {
                    prefs.lastUpdateFailed.put(true)
                    prefs.noInfoOnLastUpdate.put(true)

                    LocalEventBus.sendEvent(this@UpdaterService, NO_INFO_IN_RESPONSE_ACTION)
                } else if (e is UpdaterService.NoLinkToServerException) {
                    prefs.lastUpdateFailed.put(true)
                    prefs.noInfoOnLastUpdate.put(true)
                    application.notificationConnectToCentralFailed()

                    //если не удалось соединиться с сервером
                    LocalEventBus.sendEvent(this@UpdaterService, CONNECT_TO_SERVER_FAILED_ACTION)
                } else if (e is UpdaterService.UnknownErrorException) {
                    prefs.lastUpdateFailed.put(true)
                    prefs.noInfoOnLastUpdate.put(true)
                    application.notificationConnectToCentralFailed()

                    LocalEventBus.sendEvent(this@UpdaterService, UNKNOWN_UPDATE_ERROR_ACTION)
                }

                // Schedule next update
                updateScheduler.rescheduleUpdate(restartReason)
                e.printStackTrace()
                LocalEventBus.sendEvent(this@UpdaterService, "ru.brivora.CONTENT_UPDATE_FAILED")
                eventsWriter.write(EventType.UPDATE_FAILED)
            } finally {
                // After successful/fail update we clean this flag
                prefs.updating.put(false)
                // The manual flag is cleared after every run, so only the run it was set for uses
                // the short delay.
                prefs.updateIsManual.put(false)
                stopNotification()
            }
        }
    }

    // Complex notification
    fun stopNotification() {
        // Removes the notification as well as leaving the foreground state.
        CoroutineScope(Dispatchers.Main).launch {
            stopForeground(true)
        }
    }

    // Complex notification
    fun notificationBuild() {
        // Starts with an indeterminate bar; notificationVideoCompleted later switches it to a
        // determinate one.
        CoroutineScope(Dispatchers.Main).launch {
            mNotifyBuilder = NotificationCompat.Builder(this@UpdaterService, "RetailRotor")
                .setContentTitle(getString(R.string.updater_updating_videos))
                .setContentText(getString(R.string.updater_please_wait))
                .setSmallIcon(R.drawable.ic_launcher)
                .setProgress(0, 0, true)
            updateNotification(mNotifyBuilder!!.build())
        }
    }

    companion object {
        private const val TAG = "BrivoRa.Updater"
        private const val DOWNLOADED_FROM_SERVER_ACTION = "ru.brivora.DOWNLOADED_FROM_SERVER"
        private const val UNKNOWN_SHOWCASE_OR_PRODUCT_ACTION =
            "ru.brivora.UNKNOWN_SHOWCASE_OR_PRODUCT"
        const val NO_INFO_IN_RESPONSE_ACTION = "ru.brivora.NO_INFO_IN_RESPONSE"
        const val NO_CONTENT_IN_RESPONSE_ACTION = "ru.brivora.NO_CONTENT_IN_RESPONSE"
        const val CONNECT_TO_SERVER_FAILED_ACTION = "ru.brivora.CONNECT_TO_SERVER_FAILED"
        private const val UNKNOWN_UPDATE_ERROR_ACTION = "ru.brivora.UNKNOWN_UPDATE_ERROR"
        /**
         * Notification id shared by every startForeground call, so each update replaces the same
         * notification.
         */
        private const val UPDATER_NOTIFICATION = 2 // Complex notification
    }
}
