package ru.brivora.db.dao

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource

import java.io.File
import java.sql.SQLException

import ru.brivora.domain.Content
import ru.brivora.domain.Playorder

/**
 * The play order: the server's content sequence (repeats included), one row per position.
 * contentDao gives the content rows themselves.
 */
class PlayorderDao @Throws(SQLException::class) constructor(connectionSource: ConnectionSource, val contentDao: ContentDao) : BaseDaoImpl<Playorder, Int>(connectionSource, Playorder::class.java) {

    /** Replaces the order with ids, skipping ids that have no content row. */
    @Throws(SQLException::class)
    fun reorder(ids: List<Long>) {
        // All rows go first, so positions left over from a longer old order can't remain.
        deleteBuilder().delete()
        for ((position, id) in ids.withIndex()) {
            // A skipped id leaves a gap: position stays the index in ids, e.g. ids [5, 9, 7] with
            // 9 missing gives positions 0 and 2.
            val content = contentDao.queryForId(id) ?: continue
            create(Playorder(position, content))
        }
    }

    /** The videos to play, in order, that have their file in place. */
    @Throws(SQLException::class)
    fun playlist(): List<Content> {
        // Keeps only videos (type 0) whose file exists; rows whose content is gone are dropped.
        return queryBuilder().orderBy("position", true).query()
            .mapNotNull { it.content }
            .filter { it.type == 0 && it.filePath != null && File(it.filePath!!).exists() }
    }
}
