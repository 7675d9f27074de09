/*
 * Moshi JSON model of a switchable account with a generated adapter; all properties are non-null,
 * so each JSON key must be present.
 */
package com.brivivio.zalratra.accountswitchimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AccountData(
    @Json(name = "employeeId") val employeeId: String,
    @Json(name = "username") val username: String,
    @Json(name = "companyId") val companyId: String,
    @Json(name = "companyName") val companyName: String,
    @Json(name = "isAssignment") val isAssignment: Boolean,
)
