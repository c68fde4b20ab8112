package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming

/**
 * The "product_info" part of the server's screen info, with the binding's "pricetags" copied in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(value = PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class ProductInfo {
    var code: Int = 0
    /** Seconds between updates when there is no schedule; 0 or less keeps the stored value. */
    var updateDelay: Int = 0
    var price: String = ""
    var name: String? = null
    var priceDesc: String? = null
    var showcaseInfo: ShowcaseInfo? = null
    var updateSchedule: UpdateSchedule? = null
    var suggestedScreenBrightness: Int = 70
    /**
     * Not sent inside product_info; this is filled from the binding's pricetags.
     */
    var pricetags: List<PricetagImage>? = null
    var options: List<ProductProperty>? = null
    var content: List<Content>? = null
    var specialContent: List<Content>? = null
}

/**
 * The showcase's side of the info: supposedLocalNow is the showcase's local wall-clock time, in
 * seconds since the epoch as if it were UTC (the frame of UpdateSchedule.timestamp).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(value = PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class ShowcaseInfo {
    /**
     * Nullable so a missing value stays distinct from 0.
     */
    var supposedLocalNow: Long? = null
}
