package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A price tag image of the bound product, one per tag ("normal", "oled"). The server sends url as
 * a link; once saved, url holds the image's path in ContentHolder.pricetagsPath.
 */
@DatabaseTable(tableName = "pricetag_images")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(value = PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class PricetagImage {
    /**
     * The tag is the key: saving a second image with the same tag replaces the first.
     */
    @DatabaseField(id = true, columnName = "tag")
    var tag: String? = null

    @DatabaseField(columnName = "url")
    var url: String? = null

    /**
     * Stays white unless the server sends a colour.
     */
    @DatabaseField(columnName = "background_color")
    var backgroundColor: String = "#FFFFFF"
}
