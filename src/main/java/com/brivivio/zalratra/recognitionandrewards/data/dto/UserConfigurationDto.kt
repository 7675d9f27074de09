/*
 * Moshi model of a user's configuration record: every field is nullable, so absent keys decode to
 * null, "settings" fills workplaceSettings, and the Instant dates need an Instant adapter
 * registered with Moshi.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant

@JsonClass(generateAdapter = true)
data class UserConfigurationDto(
    @Json(name = "companyId") val companyId: String?,
    @Json(name = "employeeId") val employeeId: String?,
    @Json(name = "settings") val workplaceSettings: WorkplaceSettingsDto?,
    @Json(name = "originationDate") val originationDate: Instant?,
    @Json(name = "lastChangedDate") val lastChangedDate: Instant?,
)
