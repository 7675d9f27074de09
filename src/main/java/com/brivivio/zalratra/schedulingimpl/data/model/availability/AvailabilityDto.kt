/*
 * Describes availability records as they are serialized, with ISO-8601 dates and times, and maps
 * them into the domain Availability model. The list mapper calls the single-record mapper, which
 * converts the type first and gives up on an Unknown type. The list mapper then drops those nulls,
 * and a missing recurrence is replaced by a None pattern.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.availability

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.datetime.serializers.LocalTimeIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AvailabilityDto(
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
     * Each named case uses its own name as its serial name, while Unknown is marked as the
     * UnknownCase entry and has no serial name.
     */
    @Serializable(with = TypeDtoSerializer::class)
    enum class TypeDto {
        @SerialName("None")
        None,

        @SerialName("Unavailable")
        Unavailable,

        @SerialName("Preferred")
        Preferred,

        @UnknownCase
        Unknown,
    }
}

/**
 * The result can be shorter than the input because Unknown-typed records are dropped in order, so
 * [Preferred, Unknown, None] yields two availabilities.
 */
fun List<AvailabilityDto>.toDomain(): List<Availability> {
    return mapNotNull { it.toDomain() }
}

fun AvailabilityDto.toDomain(): Availability? {
    // An Unknown type maps to null, so the whole record is discarded before any other field is
    // read.
    val type = type.toDomain() ?: return null

    return Availability(
        id = id,
        type = type,
        note = note,
        startDate = relativeStartDate,
        startTime = relativeStartTime,
        endTime = relativeEndTime,
        endDate = relativeEndDate,
        maxOccurrences = maxOccurrences,
        recurrence = recurrence?.toDomain()
            ?: Availability.RecurrencePattern(
                Availability.RecurrencePattern.RecurrenceType.None, null, emptyList(), null, null, null
            ),
        lastOccurrenceDate = relativeLastOccurrenceDate
    )
}

fun AvailabilityDto.TypeDto.toDomain(): Availability.Type? {
    return when (this) {
        AvailabilityDto.TypeDto.None -> Availability.Type.None
        AvailabilityDto.TypeDto.Unavailable -> Availability.Type.Unavailable
        AvailabilityDto.TypeDto.Preferred -> Availability.Type.Preferred
        // Null here is the signal callers use to drop the record.
        AvailabilityDto.TypeDto.Unknown -> null
    }
}
