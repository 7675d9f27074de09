/*
 * Serialized shift; the breaks list defaults to empty when the payload omits it.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.schedule

import kotlinx.serialization.Serializable

@Serializable
internal data class ShiftDto(
    val startDateTime: String,
    val duration: Int,
    val breaks: List<ShiftBreakDto> = emptyList(),
)
