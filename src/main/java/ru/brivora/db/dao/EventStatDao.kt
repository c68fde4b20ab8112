package ru.brivora.db.dao

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource

import java.sql.SQLException

import ru.brivora.domain.stats.EventStat
import ru.brivora.domain.stats.EventType

/**
 * One running total per event type.
 */
class EventStatDao @Throws(SQLException::class) constructor(connectionSource: ConnectionSource) : BaseDaoImpl<EventStat, String>(connectionSource, EventStat::class.java) {

    /**
     * Serialised so concurrent increments of one type can't read the same count and lose one; the
     * caller supplies the time.
     */
    @Synchronized
    @Throws(SQLException::class)
    fun increment(type: EventType, time: Long) {
        val stat = queryForId(type.name) ?: EventStat(type.name)
        stat.count++
        stat.lastTime = time
        createOrUpdate(stat)
    }
}
