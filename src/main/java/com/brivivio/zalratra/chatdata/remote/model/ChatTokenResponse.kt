/*
 * Holds an access token, an edit flag and a Long expiry value.
 */
package com.brivivio.zalratra.chatdata.remote.model

data class ChatTokenResponse(
    val accessToken: String,
    val canEdit: Boolean,
    val validUntil: Long
)
