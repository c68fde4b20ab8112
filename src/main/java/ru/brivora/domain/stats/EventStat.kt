package ru.brivora.domain.stats

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Running total of one event type: how many times it was written and when last.
 */
@DatabaseTable(tableName = "event_stat")
class EventStat() {
    /**
     * Holds EventType.name, so renaming a constant starts a new total.
     */
    @DatabaseField(id = true, columnName = "type")
    var type: String = ""

    @DatabaseField(columnName = "count")
    var count: Long = 0

    @DatabaseField(columnName = "last_time")
    var lastTime: Long = 0

    constructor(type: String) : this() {
        this.type = type
    }
}
