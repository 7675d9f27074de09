/*
 * Holds a Moshi-serialized request body that carries a nullable list of user ids under the JSON
 * key userIds.
 */
package com.brivivio.zalratra.chatimpl.presentation.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UsersParams(
    @Json(name = "userIds") val userIds: List<String>?
)
