package com.brivivio.zalratra.chatimpl.data.dto

import com.brivivio.zalratra.base.tryParseToEpochMilliseconds
import com.brivivio.zalratra.chatdata.remote.dto.ChatTokenResponseDto
import com.brivivio.zalratra.chatdata.remote.dto.ChatUnreadCountResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at compile time. JSON missing a non-null field with no default,
 * such as id or revision, fails to parse rather than producing null.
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
) {

    // Null unless there are unread messages and the earliest message date parses.
    fun getUnreadCountResponse() = earliestMessageDate
        ?.tryParseToEpochMilliseconds()
        .takeIf { unreadCount > 0 }
        ?.let {
            // Here earliestMessageDate is the parsed epoch milliseconds, not the raw string.
            // earliestMessageId is passed through and may still be null.
            ChatUnreadCountResponse(
                revision = revision,
                unreadCount = unreadCount,
                messageDate = it,
                messageId = earliestMessageId,
            )
        }
}
