package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "rotation_days")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(value = PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class RotationDays() {

    @DatabaseField(generatedId = true)
    var id: Int = 0

    /** Both links auto refresh, so every read loads the linked objects. */
    @DatabaseField(foreign = true, columnName = "content_id", foreignAutoRefresh = true)
    var content: Content? = null

    /** The week_id column stores WeekDay.dayNumber rather than a generated id. */
    @DatabaseField(foreign = true, columnName = "week_id", foreignColumnName = "day_number", foreignAutoRefresh = true)
    var dayOfWeek: WeekDay? = null

    /**
     * The no-arg constructor is for ORMLite. This constructor is for building new links.
     */
    constructor(content: Content, dayOfWeek: WeekDay) : this() {
        this.content = content
        this.dayOfWeek = dayOfWeek
    }
}
