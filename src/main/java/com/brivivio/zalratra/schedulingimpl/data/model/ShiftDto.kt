/*
 * Serializable wire shape of one shift; the JSON key "position" fills jobPosition, which may be
 * null.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShiftDto(
    val id: String,
    val duration: DurationDto,
    val date: DateRangeDto,
    @SerialName("position")
    val jobPosition: JobPositionDto?,
    val costCenters: List<CostCenterDto>
)
