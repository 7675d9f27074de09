/*
 * Moshi-serialized body for an automation request, carrying a company identifier together with a
 * username and password.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutomationRequest(
    @Json(name = "companyId") val companyId: String,
    @Json(name = "username") val username: String,
    @Json(name = "password") val password: String,
)
