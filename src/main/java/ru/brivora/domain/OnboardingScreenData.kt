/*
 * Carries a device id and a constant type tag as JSON for an onboarding screen request. The
 * constructor is protected, so it is built through makeData.
 */
package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming

import ru.brivora.providers.DeviceInfoProvider

@JsonNaming(value = PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class OnboardingScreenData protected constructor() {

    @JsonProperty
    var device_id: String? = null

    @JsonProperty
    var type_tag: String? = null

    companion object {
        fun makeData(deviceInfoProvider: DeviceInfoProvider): OnboardingScreenData {
            val data = OnboardingScreenData()
            data.device_id = deviceInfoProvider.deviceId
            // Same constant that OnboardingActivatedData puts in its type field.
            data.type_tag = "TVANDRO"
            return data
        }
    }
}
