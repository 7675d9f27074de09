/*
 * Serializable recurrence payload. Its start and end dates are encoded as ISO-8601 calendar-date
 * strings, alongside the chosen weekdays.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.DayOfWeekDto
import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * The weekday list keeps the order and any duplicates it was built with.
 */
@Serializable
internal data class RecurrenceDto(
    @Serializable(with = LocalDateIso8601Serializer::class)
    val startDate: LocalDate,
    @Serializable(with = LocalDateIso8601Serializer::class)
    val endDate: LocalDate,
    val daysInWeek: List<DayOfWeekDto>,
)
