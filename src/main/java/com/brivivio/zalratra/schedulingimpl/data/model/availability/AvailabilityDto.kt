package com.brivivio.zalratra.schedulingimpl.data.model.availability

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.datetime.serializers.LocalTimeIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * Dates and times travel as ISO 8601 text via the explicit serializers. The start date and both
 * times must be present; the end date, max occurrences, recurrence and last occurrence may be
 * null.
 */
@Serializable
internal data class AvailabilityDto(
    val id: String,
    val type: TypeDto,
    val note: String?,
    @Serializable(with = LocalDateIso8601Serializer::class)
    val relativeStartDate: LocalDate,
    @Serializable(with = LocalDateIso8601Serializer::class)
    val relativeEndDate: LocalDate?,
    val maxOccurrences: Int?,
    @Serializable(with = LocalTimeIso8601Serializer::class)
    val relativeStartTime: LocalTime,
    @Serializable(with = LocalTimeIso8601Serializer::class)
    val relativeEndTime: LocalTime,
    val recurrence: RecurrencePatternDto?,
    @Serializable(with = LocalDateIso8601Serializer::class)
    val relativeLastOccurrenceDate: LocalDate?,
    ) {
    /**
     * Decoding goes through TypeDtoSerializer, so the wire values it accepts are set there rather
     * than by these constant names.
     */
    @Serializable(with = TypeDtoSerializer::class)
    enum class TypeDto {
        None,
        Unavailable,
        Preferred,
        Unknown,
    }
}
