/*
 * Carries one string that names the time-off system, serialized as timeOffSystem.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TimeOffPermissionDto(
    val timeOffSystem: String,
)
