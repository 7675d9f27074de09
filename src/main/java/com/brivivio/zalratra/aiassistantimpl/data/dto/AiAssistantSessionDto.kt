/*
 * Moshi-read form of one assistant session, including owner details and its messages, later
 * converted by mapToDomain.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter rejects JSON that lacks a non-null field such as revision, while title and
 * active may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class AiAssistantSessionDto(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String?,
    @Json(name = "active") val active: Boolean?,
    @Json(name = "revision") val revision: Int,
    @Json(name = "createdAt") val createdAt: Long,
    @Json(name = "updatedAt") val updatedAt: Long,
    @Json(name = "userSession") val userSession: String,
    @Json(name = "userContext") val userContext: AiAssistantUserInfoDto,
    @Json(name = "conversation") val conversation: List<AiAssistantMessageDto>
)
