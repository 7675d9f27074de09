/*
 * Access token, edit flag and validUntil, copied unchanged into ChatToken.
 */
package com.brivivio.zalratra.chatimpl.data.model

data class ChatTokenResponse(
    val accessToken: String,
    val canEdit: Boolean,
    val validUntil: Long
)
