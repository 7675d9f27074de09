/*
 * Serialized break within a shift: nullable pay type, offset date-time start string and duration
 * in minutes.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.schedule

import kotlinx.serialization.Serializable

@Serializable
internal data class ShiftBreakDto(
    @Serializable(with = ShiftPayTypeSerializer::class)
    val payType: ShiftPayTypeDto?,
    val startDateTime: String,
    val duration: Int,
)
