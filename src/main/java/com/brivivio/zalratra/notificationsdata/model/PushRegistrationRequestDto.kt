/*
 * Request body for registering a device token for push, serialized by a Moshi-generated adapter
 * under capitalized JSON keys.
 */
package com.brivivio.zalratra.notificationsdata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * platform is 1 unless the caller sets another value.
 */
@JsonClass(generateAdapter = true)
data class PushRegistrationRequestDto(
    @Json(name = "Platform") val platform: Int = 1,
    @Json(name = "Token") val token: String,
    @Json(name = "CompanyId") val companyId: String,
    @Json(name = "EmployeeId") val employeeId: String,
    @Json(name = "UDID") val udid: String,
    @Json(name = "AppVersion") val appVersion: String,
)
