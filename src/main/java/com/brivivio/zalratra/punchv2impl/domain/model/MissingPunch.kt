/*
 * Represents a missed punch by id, date and punch type, mapped from a MissedPunchResponse.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.data.model.MissedPunchResponse
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

data class MissingPunch(val id: Int, val applyToDate: LocalDate, val punchType: PunchType)

/**
 * The date is converted using TimeZone.UTC rather than a local zone, and a null punch type falls
 * back to ClockIn.
 */
fun MissedPunchResponse.mapToDomain(): MissingPunch =
    MissingPunch(
        id = id,
        applyToDate = applyToDate.toLocalDate(TimeZone.UTC),
        punchType = punchType ?: PunchType.ClockIn
    )
