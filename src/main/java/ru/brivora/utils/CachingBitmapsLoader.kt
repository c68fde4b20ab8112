package ru.brivora.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.LruCache
import android.widget.ImageView
import java.io.File

/**
 * Loads a stored image file (a filed price tag) into an ImageView, keeping decoded bitmaps by
 * path and modification time so a reload of an unchanged file decodes nothing.
 */
class CachingBitmapsLoader {

    /**
     * @return false while the file is not there yet or can't be decoded, so the caller retries.
     */
    fun checkAndLoadImage(url: String, view: ImageView): Boolean {
        // A "file:" URI becomes its path; any other string is taken as a plain path.
        val file = File(if (url.startsWith("file:")) Uri.parse(url).path ?: url else url)
        if (!file.isFile) return false
        // Time and length are part of the key, so a rewritten file is decoded afresh and its old
        // entry ages out.
        val key = "${file.absolutePath}:${file.lastModified()}:${file.length()}"
        val bitmap = cache.get(key) ?: file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.also { cache.put(key, it) }
            ?: return false
        view.setImageBitmap(bitmap)
        return true
    }

    companion object {
        /**
         * Shared by all loaders. The limit is eight bitmaps, not bytes, since sizeOf is left at
         * its default of 1.
         */
        private val cache = LruCache<String, Bitmap>(8)
    }
}
