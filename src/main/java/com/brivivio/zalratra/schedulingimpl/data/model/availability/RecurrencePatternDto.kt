/*
 * Converts recurrence patterns in both directions between the domain
 * Availability.RecurrencePattern and its serializable wire form. Each direction maps the
 * recurrence type case by case and maps each day through the DayOfWeekDto helpers. The integer
 * fields are copied as they are. Decoding turns a null day list into an empty list, and encoding
 * turns an empty list back into null. As a result, a wire empty array comes back as null after a
 * round trip.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.availability

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.schedulingimpl.data.model.DayOfWeekDto
import com.brivivio.zalratra.schedulingimpl.data.model.toData
import com.brivivio.zalratra.schedulingimpl.data.model.toDomain
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire form of a recurrence pattern. The nullable fields pass through to the domain model
 * unchanged; only daysOfWeek is normalised.
 * Only recurrenceType is required; the other fields are nullable, so a pattern may carry any
 * subset of them.
 */
@Serializable
data class RecurrencePatternDto(
    @SerialName("recurrenceType")
    val recurrenceType: RecurrenceTypeDto,
    @SerialName("skipCount")
    val skipCount: Int?,
    @SerialName("daysOfWeek")
    val daysOfWeek: List<DayOfWeekDto>?,
    @SerialName("weekOfMonth")
    val weekOfMonth: Int?,
    @SerialName("dayOfMonth")
    val dayOfMonth: Int?,
    @SerialName("monthOfYear")
    val monthOfYear: Int?
) {
    /**
     * Serialized through RecurrenceTypeDtoSerializer rather than the default enum serializer; None
     * is the only case that carries the UnknownCase marker.
     */
    @Serializable(with = RecurrenceTypeDtoSerializer::class)
    enum class RecurrenceTypeDto {
        @SerialName(value = "None")
        @UnknownCase None,
        @SerialName(value = "Daily")
        Daily,
        @SerialName(value = "Weekly")
        Weekly,
        @SerialName(value = "Monthly")
        Monthly
    }
}

/**
 * Example: a DTO with daysOfWeek = null and skipCount = 2 yields a domain pattern with an empty
 * daysOfWeek list and skipCount 2. No range checks are made on the integer fields.
 */
fun RecurrencePatternDto.toDomain(): Availability.RecurrencePattern =
    Availability.RecurrencePattern(
        recurrenceType = this.recurrenceType.toDomain(),
        skipCount = skipCount,
        daysOfWeek = this.daysOfWeek?.map { it.toDomain() } ?: emptyList(),
        weekOfMonth = weekOfMonth,
        dayOfMonth = dayOfMonth,
        monthOfYear = monthOfYear
    )

/**
 * The when is exhaustive, so adding a wire case forces an update here; each case maps to the
 * domain case of the same name.
 */
fun RecurrencePatternDto.RecurrenceTypeDto.toDomain(): Availability.RecurrencePattern.RecurrenceType =
    when (this) {
        RecurrencePatternDto.RecurrenceTypeDto.None -> Availability.RecurrencePattern.RecurrenceType.None
        RecurrencePatternDto.RecurrenceTypeDto.Daily -> Availability.RecurrencePattern.RecurrenceType.Daily
        RecurrencePatternDto.RecurrenceTypeDto.Weekly -> Availability.RecurrencePattern.RecurrenceType.Weekly
        RecurrencePatternDto.RecurrenceTypeDto.Monthly -> Availability.RecurrencePattern.RecurrenceType.Monthly
    }

/**
 * takeIf yields null for an empty list, so a pattern with no days encodes daysOfWeek as null
 * rather than []; a non-empty list keeps its order.
 */
fun Availability.RecurrencePattern.toData(): RecurrencePatternDto =
    RecurrencePatternDto(
        recurrenceType = this.recurrenceType.toData(),
        skipCount = skipCount,
        daysOfWeek = daysOfWeek.takeIf { it.isNotEmpty() }?.map { it.toData() },
        weekOfMonth = weekOfMonth,
        dayOfMonth = dayOfMonth,
        monthOfYear = monthOfYear
    )

/**
 * This is the inverse of the wire-to-domain type mapping above; keeping both exhaustive whens in
 * step keeps the recurrence type lossless across a round trip.
 */
fun Availability.RecurrencePattern.RecurrenceType.toData(): RecurrencePatternDto.RecurrenceTypeDto =
    when (this) {
        Availability.RecurrencePattern.RecurrenceType.None -> RecurrencePatternDto.RecurrenceTypeDto.None
        Availability.RecurrencePattern.RecurrenceType.Daily -> RecurrencePatternDto.RecurrenceTypeDto.Daily
        Availability.RecurrencePattern.RecurrenceType.Weekly -> RecurrencePatternDto.RecurrenceTypeDto.Weekly
        Availability.RecurrencePattern.RecurrenceType.Monthly -> RecurrencePatternDto.RecurrenceTypeDto.Monthly
    }
