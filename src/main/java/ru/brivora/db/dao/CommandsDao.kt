package ru.brivora.db.dao

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource

import java.sql.SQLException

import ru.brivora.domain.Command

/**
 * One running total per command name; register(name) counts one more.
 */
class CommandsDao @Throws(SQLException::class) constructor(connectionSource: ConnectionSource) : BaseDaoImpl<Command, String>(connectionSource, Command::class.java) {

    /**
     * Serialised on this DAO so two concurrent calls for one name can't both read the same count
     * and lose an increment.
     */
    @Synchronized
    @Throws(SQLException::class)
    fun register(name: String) {
        val command = queryForId(name) ?: Command(name)
        command.count++
        command.lastTime = System.currentTimeMillis()
        createOrUpdate(command)
    }
}
