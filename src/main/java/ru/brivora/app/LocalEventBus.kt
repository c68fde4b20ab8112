package ru.brivora.app

import android.content.Context
import android.content.Intent

/**
 * In-app events: broadcasts limited to this package, received by receivers registered with
 * Context.RECEIVER_NOT_EXPORTED (LocalEventReceiverManager, LocalEventFlow, ContentManagerService).
 */
object LocalEventBus {
    const val SAVE_CONTENT_ACTION = "ru.brivora.SAVE_CONTENT"
    const val CLEANUP_AND_REORDER_ACTION = "ru.brivora.CLEANUP_AND_REORDER"
    const val EXTRA_CONTENT_ID = "content_id"
    const val EXTRA_CONTENT_IDS = "content_ids"
    const val EXTRA_TMP_PATH = "tmp_path"
    const val EXTRA_NAME = "name"
    const val EXTRA_OVERRIDE = "override"

    @JvmStatic
    fun sendEvent(context: Context, action: String) {
        send(context, Intent(action))
    }

    /** The content row with this id holds a downloaded file to be filed. */
    @JvmStatic
    fun sendSaveContentEvent(context: Context, id: Long) {
        send(context, Intent(SAVE_CONTENT_ACTION).putExtra(EXTRA_CONTENT_ID, id))
    }

    /** ids is the server's content sequence: content not in it is deleted, the rest reordered. */
    @JvmStatic
    fun sendCleanupAndReorderEvent(context: Context, ids: ArrayList<Long>) {
        send(context, Intent(CLEANUP_AND_REORDER_ACTION).putExtra(EXTRA_CONTENT_IDS, ids.toLongArray()))
    }

    /** action is SAVE_LOGO, SAVE_ICON or SAVE_PRICETAG: file tmpPath as name in its folder. */
    @JvmStatic
    fun sendSaveImageEvent(context: Context, action: String, tmpPath: String, name: String, override: Boolean) {
        send(context, Intent(action)
            .putExtra(EXTRA_TMP_PATH, tmpPath)
            .putExtra(EXTRA_NAME, name)
            .putExtra(EXTRA_OVERRIDE, override))
    }

    private fun send(context: Context, intent: Intent) {
        context.sendBroadcast(intent.setPackage(context.packageName))
    }
}
