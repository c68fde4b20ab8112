/*
 * Maps a row of the week_day table, keyed by a day number the caller supplies rather than a
 * generated id.
 */
package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "week_day")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(value = PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class WeekDay {
    /**
     * RotationDays links its week_id column to this column by name.
     */
    @DatabaseField(id = true, columnName = "day_number", generatedId = false)
    var dayNumber: Int = 0

    /**
     * The unique constraint makes inserting a second row with an existing name fail.
     */
    @DatabaseField(canBeNull = true, unique = true)
    var name: String = ""

    constructor()

    constructor(day: Int) {
        dayNumber = day
    }

    constructor(day: Int, name: String) {
        dayNumber = day
        this.name = name
    }
}
