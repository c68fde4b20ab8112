package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import org.joda.time.DateTime

/**
 * A special offer picture; image is its link, then its file name in ContentHolder.logosPath.
 * till is the end of the offer in epoch millis, 0 for none.
 */
@DatabaseTable(tableName = "special_offers")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(value = PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class SpecialOffer {
    @DatabaseField(generatedId = true, columnName = "id")
    var id: Int = 0

    @DatabaseField(columnName = "order")
    var order: Int = 0

    /**
     * Holds the link until the picture is saved, then only the file name, not a full path.
     */
    @DatabaseField(columnName = "image")
    var image: String = ""

    @DatabaseField(columnName = "till")
    var till: Long = 0

    /**
     * till 0 never expires; e.g. with till 1000 the offer is overdue from now.millis 1001, not at
     * 1000.
     */
    fun isOverdue(now: DateTime): Boolean = till > 0 && now.millis > till
}
