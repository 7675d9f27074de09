/*
 * Moshi wrapper for the users array; a missing or null users key makes parsing throw.
 */
package com.brivivio.zalratra.chatimpl.domain.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class FetchUsersResponse(
    @Json(name = "users") val users: List<FetchUserItem>
)
