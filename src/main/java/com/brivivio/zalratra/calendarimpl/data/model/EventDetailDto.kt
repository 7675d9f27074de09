/*
 * Converts the serialized event-detail payload into the domain EventDetail, and maps attendee
 * responses back to their serialized form. Private helpers convert the nested attendee, response
 * and recurrence values.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.calendar.domain.model.EventDetail
import kotlinx.serialization.Serializable

@Serializable
data class EventDetailDto(
    val id: String,
    val title: String,
    val recurrence: RecurrenceDto?,
    val rsvpEnabled: Boolean?,
    val allDay: Boolean?,
    val onlineMeetingLink: String?,
    val location: String?,
    val description: String?,
    val hostName: String?,
    val attendees: List<AttendeeDto>?,
    val categoryId: String?,
    val primaryCalendarId: String?,
)

/**
 * Comparing the nullable flags with true turns a missing or null value into false. A null attendee
 * list becomes an empty list, while a null recurrence stays null.
 */
fun EventDetailDto.toDomain(): EventDetail =
    EventDetail(
        id = id,
        title = title,
        rsvpEnabled = rsvpEnabled == true,
        allDay = allDay == true,
        attendees = attendees?.map { it.toDomain() }.orEmpty(),
        recurrence = recurrence?.toDomain(),
        onlineMeetingLink = onlineMeetingLink,
        location = location,
        description = description,
        hostName = hostName,
        categoryId = categoryId,
        primaryCalendarId = primaryCalendarId,
    )

private fun AttendeeDto.toDomain() =
    EventDetail.Attendee(
        personId = personId,
        response = response.toDomain(),
    )

/**
 * The when has no else branch, so adding a constant to AttendeeResponseDto stops this from
 * compiling until it is mapped.
 */
private fun AttendeeResponseDto.toDomain() =
    when (this) {
        AttendeeResponseDto.Accepted -> EventDetail.Attendee.Response.Accepted
        AttendeeResponseDto.Tentative -> EventDetail.Attendee.Response.Tentative
        AttendeeResponseDto.Declined -> EventDetail.Attendee.Response.Declined
        AttendeeResponseDto.Unknown -> EventDetail.Attendee.Response.Unknown
    }

private fun RecurrenceDto.toDomain() =
    EventDetail.Recurrence(
        ruleSet = ruleSet,
        summary = summary,
    )

/**
 * The result type is a nullable AttendeeResponseDto, so callers must handle null.
 */
fun EventDetail.Attendee.Response.toDto() =
    when (this) {
        EventDetail.Attendee.Response.Accepted -> AttendeeResponseDto.Accepted
        EventDetail.Attendee.Response.Tentative -> AttendeeResponseDto.Tentative
        EventDetail.Attendee.Response.Declined -> AttendeeResponseDto.Declined
        // Unknown has no outgoing value. It maps to null even though the incoming mapping accepts
        // AttendeeResponseDto.Unknown.
        EventDetail.Attendee.Response.Unknown -> null
    }
