package ru.brivora.domain

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Running total of one command given to the screen (by name): how many times and when last.
 */
@DatabaseTable(tableName = "commands")
class Command() {
    @DatabaseField(id = true, columnName = "name")
    var name: String = ""

    @DatabaseField(columnName = "count")
    var count: Long = 0

    @DatabaseField(columnName = "last_time")
    var lastTime: Long = 0

    /**
     * count and lastTime start at 0, so the first register call gives count 1.
     */
    constructor(name: String) : this() {
        this.name = name
    }
}
