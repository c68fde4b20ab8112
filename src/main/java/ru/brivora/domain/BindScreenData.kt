package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming

import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties

/**
 * Body of the bind request: the stored screen code with the showcase and product to bind it to.
 */
@JsonNaming(value = PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class BindScreenData protected constructor() {
    /**
     * These names are already snake_case, so the naming strategy keeps them as the JSON keys.
     */
    @JsonProperty
    var screen_code: String? = null
    @JsonProperty
    var showcase: String? = null
    @JsonProperty
    var product: String? = null

    companion object {
        /**
         * Unset preferences are sent as empty strings rather than left null.
         */
        fun makeData(application: RetailRotorApplication): BindScreenData {
            val prefs = SharedProperties(application)
            val data = BindScreenData()
            data.screen_code = prefs.screenCode.getOr("")
            data.showcase = prefs.showcaseCode.getOr("")
            data.product = prefs.itemNo.getOr("")
            return data
        }
    }
}
