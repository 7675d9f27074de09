/*
 * Same two Boolean email flags as the request type, also kotlinx-serializable.
 */
package com.brivivio.zalratra.profileimpl.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class NotificationResponseDto(
    val workEmailEnabled: Boolean,
    val personalEmailEnabled: Boolean,
)
