package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming

import ru.brivora.providers.DeviceInfoProvider

/**
 * Body of the create-screen request: the device that asks for a screen code.
 */
@JsonNaming(value = PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class CreateScreenData protected constructor() {
    /**
     * These names are already snake_case, so the naming strategy keeps them as the JSON keys.
     */
    @JsonProperty
    var device_id: String? = null
    @JsonProperty
    var device_name: String? = null
    @JsonProperty
    var vendor: String? = null
    @JsonProperty
    var os_version: String? = null
    @JsonProperty
    var mac: String? = null
    @JsonProperty
    var version: String? = null

    companion object {
        /**
         * Values are read from the provider once, when the body is made; any later change needs a
         * new body.
         */
        fun makeData(deviceInfoProvider: DeviceInfoProvider): CreateScreenData {
            val data = CreateScreenData()
            data.device_id = deviceInfoProvider.deviceId
            data.device_name = deviceInfoProvider.deviceName
            data.vendor = deviceInfoProvider.manufacturer
            data.os_version = deviceInfoProvider.androidVersion
            data.mac = deviceInfoProvider.mac
            data.version = deviceInfoProvider.getBrivoraVersion()
            return data
        }
    }
}
