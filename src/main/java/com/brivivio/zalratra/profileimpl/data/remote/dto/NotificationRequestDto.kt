/*
 * Holds work and personal email flags as a kotlinx-serializable data class.
 */
package com.brivivio.zalratra.profileimpl.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class NotificationRequestDto(
    val workEmailEnabled: Boolean,
    val personalEmailEnabled: Boolean,
)
