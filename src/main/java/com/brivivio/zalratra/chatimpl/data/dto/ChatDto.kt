package com.brivivio.zalratra.chatimpl.data.dto

import com.brivivio.zalratra.chatdata.remote.dto.ChatTokenResponseDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One chat as the community chat API returns it. The message dates come as ISO strings.
 */
@JsonClass(generateAdapter = true)
data class ChatDto(
    @Json(name = "id") val id: String,
    @Json(name = "memberCount") val memberCount: Int,
    @Json(name = "title") val title: String,
    @Json(name = "status") val status: Int?,
    @Json(name = "singleMember") val singleMember: SingleMemberDto?,
    @Json(name = "unreadCount") val unreadCount: Int,
    @Json(name = "revision") val revision: Int,
    @Json(name = "members") val members: List<ChatMemberDto>,
    @Json(name = "earliestMessageId") val earliestMessageId: String?,
    @Json(name = "earliestMessageDate") val earliestMessageDate: String?,
    @Json(name = "recentMessage") val recentMessage: String?,
    @Json(name = "recentMessageDate") val recentMessageDate: String?,
    @Json(name = "chatToken") val chatToken: ChatTokenResponseDto?,
    @Json(name = "liveToken") val liveToken: ChatTokenResponseDto?,
)
