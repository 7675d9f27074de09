/*
 * Carries the values for submitting an employee's adjustment and derives a midnight timestamp
 * string from date at construction.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment

import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.RateAdjustmentType
import java.math.BigDecimal
import kotlinx.datetime.LocalDate
import kotlinx.datetime.atTime

/**
 * relativeDate is a body property, so equals and hashCode ignore it, while copy recomputes it from
 * the new date.
 */
data class AdjustmentSubmitData(
    val typeId: String,
    val note: String,
    val costCenterIds: List<String>,
    val amountValue: BigDecimal,
    val employeeId: String,
    val date: LocalDate,
    val type: RateAdjustmentType,
    val supervisorApproved: Boolean,
) {
    // Start of the day, formatted with the default pattern
    val relativeDate: String = date.atTime(hour = 0, minute = 0).format()
}
