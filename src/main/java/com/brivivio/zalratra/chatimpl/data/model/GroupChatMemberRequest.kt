/*
 * One member of a group chat create request, identified by its company id and employee id.
 */
package com.brivivio.zalratra.chatimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupChatMemberRequest(
    @Json(name = "companyId") val companyId: String,
    @Json(name = "employeeId") val employeeId: String,
)
