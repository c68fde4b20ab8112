package ru.brivora.domain

import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming

/**
 * Report of one finished content download (api.onDownloaded).
 */
@JsonNaming(value = PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class DownloadResult {
    var tookTime: Long = 0
    var size: Long = 0
    var fromLink: String = ""
    var brokenLinks: List<String> = ArrayList()
    /**
     * Typed Any, so whatever object is set is serialised as it is.
     */
    var wifi: Any? = null
    var showcase: String = ""
}
