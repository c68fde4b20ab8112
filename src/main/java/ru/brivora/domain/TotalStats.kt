package ru.brivora.domain

import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming
import ru.brivora.db.dao.CommandsDao
import ru.brivora.db.dao.EventStatDao

/**
 * The local statistics sent with an info request: the running totals of every event type and of
 * every command, read when the request is made.
 */
@JsonNaming(value = PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class TotalStats(eventStatDao: EventStatDao, commandsDao: CommandsDao) {
    /**
     * These totals are queried in the constructor, so they are a snapshot from when TotalStats is
     * built, not from when it is serialised.
     */
    val events: Map<String, Long> = eventStatDao.queryForAll().associate { it.type to it.count }
    val commands: Map<String, Long> = commandsDao.queryForAll().associate { it.name to it.count }
    val collectedAt: Long = System.currentTimeMillis()
}
