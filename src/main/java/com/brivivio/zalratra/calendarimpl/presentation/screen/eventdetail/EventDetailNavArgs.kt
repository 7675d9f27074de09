/*
 * Carries the event id, start and end date-times and the multi-day flag as a Parcelable; parcelize
 * writes both LocalDateTime fields through LocalDateTimeParceler.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail

import android.os.Parcelable

import com.brivivio.zalratra.corepresentation.navigation.LocalDateTimeParceler

import kotlinx.datetime.LocalDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

@Parcelize
public data class EventDetailNavArgs(
    val eventId: String,
    val startDateTime: @WriteWith<LocalDateTimeParceler> LocalDateTime,
    val endDateTime: @WriteWith<LocalDateTimeParceler> LocalDateTime,
    val isMultiDayEvent: Boolean,
) : Parcelable
