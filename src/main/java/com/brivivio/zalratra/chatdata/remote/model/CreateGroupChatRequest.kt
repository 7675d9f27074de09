/*
 * Carries a connection id and a member list under the same JSON keys.
 */
package com.brivivio.zalratra.chatdata.remote.model

import com.squareup.moshi.Json

data class CreateGroupChatRequest(
    @Json(name = "connectionId") val connectionId: String,
    @Json(name = "members") val members: List<GroupChatMemberRequest>
)
