/*
 * Moshi-read owner details attached to a session, where all three ids are required strings or
 * parsing fails.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiAssistantUserInfoDto(
    @Json(name = "assignmentId") val assignmentId: String,
    @Json(name = "companyId") val companyId: String,
    @Json(name = "personId") val personId: String
)
