package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming

/**
 * Update slots as groups of offsets in seconds from timestamp, a day start in the showcase's
 * local wall-clock seconds: content groups are full updates, metadata groups info-only ones.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(value = PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class UpdateSchedule {
    var timestamp: Long = 0
    /**
     * e.g. timestamp 86400 with group [3600, 7200] gives full updates at 90000 and 93600 local
     * seconds.
     */
    var content: List<List<Int>> = ArrayList()
    var metadata: List<List<Int>> = ArrayList()
}
