/*
 * Request body built with Moshi's generated adapters, pairing a platform string with a nested
 * version-settings object.
 */
package com.brivivio.zalratra.qaimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForceUpgradeSettingsRequestDto(
    @Json(name = "platform")
    val platform: String,
    @Json(name = "versionSettings")
    val versionSettings: VersionSettingsDto,
) {
    @JsonClass(generateAdapter = true)
    data class VersionSettingsDto(
        @Json(name = "badVersions")
        val badVersions: List<String>? = null,
    )
}
