/*
 * Holds the device details sent as JSON for onboarding activation. makeData copies the device id,
 * name, maker, Android version and MAC from a DeviceInfoProvider and sets type to a constant tag.
 * The property names are already in snake case, so the naming strategy leaves the JSON keys equal
 * to them.
 */
package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming

import ru.brivora.providers.DeviceInfoProvider

@JsonNaming(value = PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class OnboardingActivatedData protected constructor() {
    @JsonProperty
    var device_id: String? = null
    @JsonProperty
    var device_name: String? = null
    @JsonProperty
    var mac: String? = null
    @JsonProperty
    var os_version: String? = null
    @JsonProperty
    var type: String? = null
    @JsonProperty
    var vendor: String? = null

    companion object {
        fun makeData(deviceInfoProvider: DeviceInfoProvider): OnboardingActivatedData {
            val data = OnboardingActivatedData()
            data.device_id = deviceInfoProvider.deviceId
            data.device_name = deviceInfoProvider.deviceName
            data.vendor = deviceInfoProvider.manufacturer
            data.os_version = deviceInfoProvider.androidVersion
            data.mac = deviceInfoProvider.mac
            // type is a constant, not read from the provider.
            data.type = "TVANDRO"
            return data
        }
    }
}
