package ru.brivora.db.dao

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource

import java.sql.SQLException

import ru.brivora.domain.Content
import ru.brivora.domain.VersionHistory

/**
 * Every version of a content item that was filed, newest last.
 */
class VersionsHistoryDao @Throws(SQLException::class) constructor(connectionSource: ConnectionSource) : BaseDaoImpl<VersionHistory, Int>(connectionSource, VersionHistory::class.java) {

    @Throws(SQLException::class)
    fun record(content: Content) {
        // filedAt comes from the device clock at the moment of recording.
        create(VersionHistory(content.id, content.type, content.checksum, content.filePath, System.currentTimeMillis()))
    }

    @Throws(SQLException::class)
    fun forContent(contentId: Long): List<VersionHistory> {
        // Sorted by generated id ascending, so the oldest filed version comes first and the newest
        // last.
        return queryBuilder().orderBy("id", true).where().eq("content_id", contentId).query()
    }
}
