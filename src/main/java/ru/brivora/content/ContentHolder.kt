package ru.brivora.content

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The folders where ContentManagerService keeps what was downloaded.
 */
@Singleton
class ContentHolder @Inject constructor(@ApplicationContext context: Context) {
    /**
     * getExternalFilesDir returns null when shared storage is unavailable, so any of these paths
     * may be null and callers must check.
     */
    val logosPath: File? = context.getExternalFilesDir("logos")
    val iconsPath: File? = context.getExternalFilesDir("icons")
    val pricetagsPath: File? = context.getExternalFilesDir("pricetags")
    val contentPath: File? = context.getExternalFilesDir("content")
}
