/*
 * Request body for registering a push token, serialized by a generated Moshi adapter under
 * capitalized JSON keys; platform is 1 unless the caller overrides it.
 */
package com.brivivio.zalratra.notificationsimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushRegistrationRequestDto(
    @Json(name = "Platform") val platform: Int = 1,
    @Json(name = "Token") val token: String,
    @Json(name = "CompanyId") val companyId: String,
    @Json(name = "EmployeeId") val employeeId: String,
    @Json(name = "UDID") val udid: String,
    @Json(name = "AppVersion") val appVersion: String,
)
