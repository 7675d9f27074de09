/*
 * Carries an availability update as a kotlinx.serialization payload, with its dates and times
 * written as ISO-8601 strings by the named serializers.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.availability

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.datetime.serializers.LocalTimeIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * Only the end date, note and maximum occurrence count may be null, so a recurrence can stay
 * open-ended, while the start date and both times are always required.
 */
@Serializable
data class UpdateAvailabilityDto(
    val type: AvailabilityTypeDto,
    val note: String?,
    @Serializable(with = LocalDateIso8601Serializer::class)
    val relativeStartDate: LocalDate,
    @Serializable(with = LocalDateIso8601Serializer::class)
    val relativeEndDate: LocalDate?,
    @Serializable(with = LocalTimeIso8601Serializer::class)
    val relativeStartTime: LocalTime,
    @Serializable(with = LocalTimeIso8601Serializer::class)
    val relativeEndTime: LocalTime,
    val maxOccurrences: Int?,
    val recurrence: RecurrencePatternDto,
)
