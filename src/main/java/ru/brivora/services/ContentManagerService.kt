package ru.brivora.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import java.sql.SQLException
import javax.inject.Inject
import org.apache.commons.io.FileUtils
import ru.brivora.R
import ru.brivora.app.LocalEventBus
import ru.brivora.app.LocalEventReceiverManager
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.content.ContentHolder
import ru.brivora.db.dao.PlayorderDao
import ru.brivora.db.dao.VersionsHistoryDao
import ru.brivora.domain.Content
import ru.brivora.utils.EventsWriter
import ru.brivora.utils.ScreenChecker

/**
 * Files what UpdaterService downloaded: takes its save events (LocalEventBus), moves each temp file
 * into ContentHolder's folders, records filed content in the versions history, and on the cleanup
 * event deletes content no longer listed and rewrites the play order. A filed update-type content
 * is announced with UPDATE_FILE_AVAILABLE_ACTION. Events are handled in order on the main thread.
 */
@AndroidEntryPoint
class ContentManagerService : Hilt_ContentManagerService() {

    @Inject
    lateinit var prefs: SharedProperties

    @Inject
    lateinit var screenChecker: ScreenChecker

    @Inject
    lateinit var contentHolder: ContentHolder

    @Inject
    lateinit var app: RetailRotorApplication

    @Inject
    lateinit var playorder: PlayorderDao

    @Inject
    lateinit var eventsWriter: EventsWriter

    @Inject
    lateinit var versionsHistoryDao: VersionsHistoryDao

    private var events: LocalEventReceiverManager? = null

    override fun onCreate() {
        super.onCreate()
        // Registered in onCreate and disposed in onDestroy, so events reach the service only while
        // it exists, however often it is started.
        events = LocalEventReceiverManager(this, arrayOf(
            LocalEventBus.SAVE_CONTENT_ACTION, LocalEventBus.CLEANUP_AND_REORDER_ACTION,
            SAVE_LOGO_ACTION, SAVE_ICON_ACTION, SAVE_PRICETAG_ACTION
        )) { onEvent(it) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Called on every start, not only the first; repeating it with the same id keeps a single
        // notification.
        startForeground(CONTENT_MANAGER_NOTIFICATION, NotificationCompat.Builder(this, RetailRotorApplication.UPDATER_CHANNEL)
            .setContentTitle(getString(R.string.app_name))
            .setSmallIcon(R.drawable.ic_launcher)
            .build())
        // After the process is killed the system may restart the service with a null intent; the
        // intent is never read, so that is harmless.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        events?.dispose()
        events = null
        super.onDestroy()
    }

    private fun onEvent(intent: Intent) {
        try {
            when (intent.action) {
                LocalEventBus.SAVE_CONTENT_ACTION -> saveContent(intent.getLongExtra(LocalEventBus.EXTRA_CONTENT_ID, -1))
                LocalEventBus.CLEANUP_AND_REORDER_ACTION ->
                    cleanupAndReorder(intent.getLongArrayExtra(LocalEventBus.EXTRA_CONTENT_IDS)?.toList() ?: emptyList())
                SAVE_LOGO_ACTION -> saveImage(contentHolder.logosPath, intent)
                SAVE_ICON_ACTION -> saveImage(contentHolder.iconsPath, intent)
                SAVE_PRICETAG_ACTION -> saveImage(contentHolder.pricetagsPath, intent)
            }
        } catch (e: SQLException) {
            Log.e(TAG, "Failed to handle ${intent.action}", e)
        } catch (e: IOException) {
            Log.e(TAG, "Failed to handle ${intent.action}", e)
        }
    }

    @Throws(SQLException::class, IOException::class)
    private fun saveContent(id: Long) {
        val contentDao = playorder.contentDao
        val content = contentDao.queryForId(id) ?: return
        val source = File(content.filePath ?: return)
        // Name from type and id: type 0 is a video ("video_42"), any other type an update
        // ("update_42").
        val target = File(contentHolder.contentPath, (if (content.type == 0) "video_" else "update_") + content.id)
        // Already filed, or the temp file is gone: nothing to move, so a repeated event does
        // nothing.
        if (source.absolutePath == target.absolutePath || !source.exists()) {
            return
        }
        // moveFile fails when the target exists, so an older file for the same id is removed
        // first.
        FileUtils.deleteQuietly(target)
        FileUtils.moveFile(source, target)
        // The row changes only after the move succeeds; if moveFile throws, it still points at the
        // temp file.
        content.filePath = target.absolutePath
        contentDao.update(content)
        versionsHistoryDao.record(content)
        Log.i(TAG, "Filed content ${content.id} as ${target.absolutePath}")

        if (content.type != 0) {
            // Limited to this package, so only this app receives the path.
            sendBroadcast(Intent(UPDATE_FILE_AVAILABLE_ACTION)
                .setPackage(packageName)
                .putExtra(EXTRA_UPDATE_FILE, target.absolutePath)
                .putExtra(LocalEventBus.EXTRA_CONTENT_ID, content.id))
        }
    }

    @Throws(SQLException::class)
    private fun cleanupAndReorder(ids: List<Long>) {
        val contentDao = playorder.contentDao
        for (content in contentDao.queryForAll()) {
            if (content.id in ids) continue
            deleteContent(content)
        }
        playorder.reorder(ids)
    }

    @Throws(SQLException::class)
    private fun deleteContent(content: Content) {
        // The file goes before the row; deleteQuietly never throws, so a missing file does not
        // keep the row.
        content.filePath?.let { FileUtils.deleteQuietly(File(it)) }
        playorder.contentDao.delete(content)
        Log.i(TAG, "Deleted content ${content.id}")
    }

    @Throws(IOException::class)
    private fun saveImage(dir: File?, intent: Intent) {
        // A missing temp path or name drops the event and leaves all files alone.
        val tmp = File(intent.getStringExtra(LocalEventBus.EXTRA_TMP_PATH) ?: return)
        val target = File(dir, intent.getStringExtra(LocalEventBus.EXTRA_NAME) ?: return)
        if (!tmp.exists()) return
        if (target.exists()) {
            // Without the override flag the existing image is kept and the new download discarded;
            // with it the old one is replaced.
            if (!intent.getBooleanExtra(LocalEventBus.EXTRA_OVERRIDE, false)) {
                FileUtils.deleteQuietly(tmp)
                return
            }
            FileUtils.deleteQuietly(target)
        }
        FileUtils.moveFile(tmp, target)
    }

    companion object {
        private const val TAG = "BrivoRa.ContentManager"
        const val SAVE_LOGO_ACTION = "ru.brivora.SAVE_LOGO"
        const val SAVE_ICON_ACTION = "ru.brivora.SAVE_ICON"
        const val SAVE_PRICETAG_ACTION = "ru.brivora.SAVE_PRICETAG"
        const val UPDATE_FILE_AVAILABLE_ACTION = "ru.brivora.UPDATE_FILE_AVAILABLE_ACTION"
        /** The filed update file's absolute path. */
        const val EXTRA_UPDATE_FILE = "file_path"
        /**
         * Non-zero, since startForeground rejects id 0.
         */
        private const val CONTENT_MANAGER_NOTIFICATION = 3
    }
}
