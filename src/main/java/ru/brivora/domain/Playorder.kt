package ru.brivora.domain

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One position of the play order.
 */
@DatabaseTable(tableName = "playorder")
class Playorder() {
    @DatabaseField(generatedId = true, columnName = "id")
    var id: Int = 0

    @DatabaseField(columnName = "position")
    var position: Int = 0

    /**
     * Rows are read with their Content loaded (foreignAutoRefresh), so playlist() can use it
     * directly; only its id is stored.
     */
    @DatabaseField(foreign = true, columnName = "content_id", foreignAutoRefresh = true)
    var content: Content? = null

    constructor(position: Int, content: Content) : this() {
        this.position = position
        this.content = content
    }
}
