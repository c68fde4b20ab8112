package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One content item of the server's list (a video when type is 0, an app update otherwise). The id
 * is the server's. filePath is the downloaded file: its temp path until ContentManagerService has
 * filed it, then its place in ContentHolder.contentPath. links come from the server only.
 */
@DatabaseTable(tableName = "content")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(value = PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class Content {
    /**
     * Not generated: it holds the server's id, so createOrUpdate replaces the same item.
     */
    @DatabaseField(id = true, columnName = "id")
    var id: Long = 0

    /**
     * 0 is a video, and playlist keeps only type 0.
     */
    @DatabaseField(columnName = "type")
    var type: Int = 0

    /** Start and end of the play period, epoch seconds; 0 means open. */
    @DatabaseField(columnName = "start")
    var start: Long = 0

    @DatabaseField(columnName = "end")
    var end: Long = 0

    @DatabaseField(columnName = "play_order")
    var playOrder: Int = 0

    @DatabaseField(columnName = "fillmode")
    var fillmode: Int = 0

    @DatabaseField(columnName = "checksum")
    var checksum: String? = null

    @DatabaseField(columnName = "is_special")
    var isSpecial: Boolean = false

    @DatabaseField(columnName = "file_path")
    var filePath: String? = null

    /**
     * Not a DatabaseField, so links are never stored; rows read back from the database have links
     * null.
     */
    var links: List<String>? = null
}
