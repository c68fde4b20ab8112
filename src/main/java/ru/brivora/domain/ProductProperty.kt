package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One option of the product (ProductInfo.options): a named value with an optional icon.
 */
@DatabaseTable(tableName = "product_properties")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(value = PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class ProductProperty {
    @DatabaseField(generatedId = true, columnName = "id")
    var id: Int = 0

    @DatabaseField(columnName = "name")
    var name: String? = null

    @DatabaseField(columnName = "value")
    var value: String? = null

    @DatabaseField(columnName = "icon_url")
    var iconUrl: String? = null

    /**
     * Ignored in JSON both ways: only icon_url comes from the server, and the icon bytes are kept
     * only in the database.
     */
    @JsonIgnore
    @DatabaseField(columnName = "icon_bitmap", dataType = DataType.BYTE_ARRAY)
    var iconBitmap: ByteArray? = null
}
