/*
 * Maps a domain Recurrence into its serializable transfer form.
 */
@file:JvmName("RecurrenceDtoKt")

package com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.toData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence

/**
 * Dates pass through unchanged, and each selected day is converted by toData in the same order.
 */
internal fun Recurrence.toData(): RecurrenceDto =
    RecurrenceDto(
        startDate = startDate,
        endDate = endDate,
        daysInWeek = selectedDays.map { it.toData() },
    )
