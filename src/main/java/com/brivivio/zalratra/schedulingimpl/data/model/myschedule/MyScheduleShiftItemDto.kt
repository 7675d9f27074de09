/*
 * Models one shift item of a personal schedule for kotlinx.serialization decoding, with status
 * nested one object deeper than the other fields.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.myschedule

import com.brivivio.zalratra.schedulingimpl.data.model.CostCenterDto
import com.brivivio.zalratra.schedulingimpl.data.model.DateRangeDto
import com.brivivio.zalratra.schedulingimpl.data.model.DurationDto
import com.brivivio.zalratra.schedulingimpl.data.model.JobPositionDto
import com.brivivio.zalratra.schedulingimpl.data.model.StatusTypeDto
import kotlinx.serialization.Serializable

/**
 * Only id, type and date are non-nullable, so a null in any of them fails decoding.
 */
@Serializable
public data class MyScheduleShiftItemDto(
    val id: String,
    val type: MyScheduleShiftItemTypeDto,
    val duration: DurationDto?,
    val date: DateRangeDto,
    val position: JobPositionDto?,
    val costCenters: List<CostCenterDto>?,
    val status: StatusDto?,
    val quantity: Int?
) {
    /**
     * Status arrives as an object holding a status key rather than as a bare value.
     */
    @Serializable
    public data class StatusDto(val status: StatusTypeDto)
}
