/*
 * Identifies one group chat member by company id and employee id.
 */
package com.brivivio.zalratra.chatdata.remote.model

import com.squareup.moshi.Json

data class GroupChatMemberRequest(
    @Json(name = "companyId") val companyId: String,
    @Json(name = "employeeId") val employeeId: String
)
