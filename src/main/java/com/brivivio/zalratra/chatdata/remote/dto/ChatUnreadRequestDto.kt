/*
 * A request body written by a Moshi-generated adapter that sends an earliest message date string,
 * its id and a count.
 */
package com.brivivio.zalratra.chatdata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatUnreadRequestDto(
    @Json(name = "earliestMessageDate")
    val earliestMessageDate: String,
    @Json(name = "earliestMessageId")
    val earliestMessageId: String,
    @Json(name = "count")
    val count: Int
)
