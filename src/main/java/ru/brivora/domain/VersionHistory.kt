package ru.brivora.domain

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One filed version of a content item.
 */
@DatabaseTable(tableName = "versions_history")
class VersionHistory() {
    @DatabaseField(generatedId = true, columnName = "id")
    var id: Int = 0

    /**
     * A plain id, not a foreign key, so records don't depend on the content row.
     */
    @DatabaseField(columnName = "content_id")
    var contentId: Long = 0

    @DatabaseField(columnName = "type")
    var type: Int = 0

    @DatabaseField(columnName = "checksum")
    var checksum: String? = null

    @DatabaseField(columnName = "file_path")
    var filePath: String? = null

    @DatabaseField(columnName = "filed_at")
    var filedAt: Long = 0

    /**
     * Copies the values, so later edits of the Content leave this record unchanged.
     */
    constructor(contentId: Long, type: Int, checksum: String?, filePath: String?, filedAt: Long) : this() {
        this.contentId = contentId
        this.type = type
        this.checksum = checksum
        this.filePath = filePath
        this.filedAt = filedAt
    }
}
