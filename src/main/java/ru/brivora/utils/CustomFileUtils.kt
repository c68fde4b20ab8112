package ru.brivora.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.DigestInputStream
import java.security.MessageDigest

object CustomFileUtils {
    /**
     * Both values are milliseconds: 15 s to connect and 30 s for each read.
     */
    private const val CONNECT_TIMEOUT = 15000
    private const val READ_TIMEOUT = 30000

    interface ProgressUpdater {
        fun setReadCount(count: Long)
    }

    /**
     * Downloads url into destination (replacing it), reporting the bytes read so far, and appends
     * the MD5 of the bytes, in lower-case hex, to checksumOut. Returns the size.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyURLToFile(url: URL, destination: File, progressUpdater: ProgressUpdater, checksumOut: StringBuilder): Long {
        val connection = url.openConnection()
        connection.connectTimeout = CONNECT_TIMEOUT
        connection.readTimeout = READ_TIMEOUT
        try {
            // A non-2xx status fails before destination is opened, so an existing file stays
            // untouched.
            if (connection is HttpURLConnection && connection.responseCode / 100 != 2) {
                throw IOException("HTTP ${connection.responseCode} for $url")
            }
            // The digest sees exactly the bytes that are written.
            val digest = MessageDigest.getInstance("MD5")
            var total = 0L
            DigestInputStream(connection.getInputStream(), digest).use { input ->
                FileOutputStream(destination).use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        total += n
                        // The count is cumulative and is reported after each buffer of up to 64
                        // KiB.
                        progressUpdater.setReadCount(total)
                    }
                }
            }
            // A failure mid-copy leaves a partial file and checksumOut unchanged.
            for (b in digest.digest()) {
                // %02x prints a Byte unsigned, so -1 becomes "ff"; 16 bytes give 32 characters.
                checksumOut.append(String.format("%02x", b))
            }
            return total
        } finally {
            (connection as? HttpURLConnection)?.disconnect()
        }
    }
}
