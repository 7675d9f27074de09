/*
 * JSON body that creates a group chat on a connection and lists its members by company and
 * employee id.
 */
package com.brivivio.zalratra.chatimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateGroupChatRequest(
    @Json(name = "connectionId") val connectionId: String,
    @Json(name = "members") val members: List<GroupChatMemberRequest>,
)
