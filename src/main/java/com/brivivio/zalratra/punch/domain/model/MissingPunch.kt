/*
 * Turns a missed punch response into a domain record dated in UTC, and locks it when that date
 * falls outside the editable pay period.
 */
package com.brivivio.zalratra.punch.domain.model

import com.brivivio.zalratra.punch.data.model.MissedPunchResponse
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

data class MissingPunch(
    val id: Int,
    val applyToDate: LocalDate,
    val punchType: PunchState.PunchTypeCode?,
    val isLocked: Boolean
)

fun MissedPunchResponse.mapToDomain(editableTimePeriod: PayPeriod): MissingPunch {
    /**
     * Taking the date in UTC, not the device zone, gives the same instant the same date on every
     * device.
     */
    val date = applyToDate.toLocalDateTime(TimeZone.UTC).date
    return MissingPunch(
        id = id,
        applyToDate = date,
        punchType = punchType,
        isLocked = !editableTimePeriod.contains(date)
    )
}
