package com.brivivio.zalratra.schedulingimpl.data.model.availability

import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability

fun List<AvailabilityDto>.toDomain(): List<Availability> {
    // Entries whose type maps to null are dropped, so the result can be shorter than the input,
    // and an all-Unknown list yields an empty list.
    return mapNotNull { it.toDomain() }
}

fun AvailabilityDto.toDomain(): Availability? {
    val type = type.toDomain() ?: return null

    // A missing recurrence becomes a None pattern with an empty day list, never a null pattern.
    return Availability(
        id = id,
        type = type,
        note = note,
        relativeStartDate = relativeStartDate,
        relativeStartTime = relativeStartTime,
        relativeEndTime = relativeEndTime,
        relativeEndDate = relativeEndDate,
        maxOccurrences = maxOccurrences,
        recurrencePattern = recurrence?.toDomain()
            ?: Availability.RecurrencePattern(
                Availability.RecurrencePattern.RecurrenceType.None, null, emptyList(), null, null, null
            ),
        relativeLastOccurrenceDate = relativeLastOccurrenceDate
    )
}

fun AvailabilityDto.TypeDto.toDomain(): Availability.Type? {
    return when (this) {
        AvailabilityDto.TypeDto.None -> Availability.Type.None
        AvailabilityDto.TypeDto.Unavailable -> Availability.Type.Unavailable
        AvailabilityDto.TypeDto.Preferred -> Availability.Type.Preferred
        AvailabilityDto.TypeDto.Unknown -> null
    }
}
