/*
 * Converts a missed-punch response from the data layer into the domain MissingPunch.
 */
@file:JvmName("MissingPunchKt")

package com.brivivio.zalratra.punchimpl.domain.model

import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.data.model.MissedPunchResponse
import kotlinx.datetime.TimeZone

/**
 * The date is converted in UTC, and an absent punch type defaults to ClockIn.
 */
fun MissedPunchResponse.mapToDomain(): MissingPunch =
    MissingPunch(
        id = id,
        applyToDate = applyToDate.toLocalDate(TimeZone.UTC),
        punchType = punchType ?: PunchType.ClockIn
    )
