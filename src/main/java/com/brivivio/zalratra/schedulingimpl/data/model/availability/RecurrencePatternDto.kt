package com.brivivio.zalratra.schedulingimpl.data.model.availability

import com.brivivio.zalratra.schedulingimpl.data.model.DayOfWeekDto
import kotlinx.serialization.Serializable

/**
 * Only recurrenceType is required; the other fields are nullable, so a pattern may carry any
 * subset of them.
 */
@Serializable
internal data class RecurrencePatternDto(
    val recurrenceType: RecurrenceTypeDto,
    val skipCount: Int?,
    val daysOfWeek: List<DayOfWeekDto>?,
    val weekOfMonth: Int?,
    val dayOfMonth: Int?,
    val monthOfYear: Int?
) {
    @Serializable(with = RecurrenceTypeDtoSerializer::class)
    enum class RecurrenceTypeDto {
        None, Daily, Weekly, Monthly
    }
}
