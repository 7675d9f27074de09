/*
 * Describes a user account decoded from JSON, including its company and registration status.
 */
package com.brivivio.zalratra.logindata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only username may be null; the other keys must be present or Moshi decoding fails.
 */
@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "identityKey")
    val identityKey: String,
    @Json(name = "companyId")
    val companyId: String,
    @Json(name = "companyName")
    val companyName: String,
    @Json(name = "username")
    val username: String?,
    @Json(name = "isActive")
    val isActive: Boolean,
    @Json(name = "isRegistered")
    val isRegistered: Boolean,
)
