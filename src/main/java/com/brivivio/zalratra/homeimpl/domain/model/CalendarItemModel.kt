/*
 * Describes a single calendar entry by its start and end date-times, a duration kept as text, its
 * type and an all-day flag.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import com.brivivio.zalratra.homeapi.domain.CalendarItemType
import com.brivivio.zalratra.homeapi.domain.ColorAlias
import com.brivivio.zalratra.homeapi.domain.TimeOffStatus
import kotlinx.datetime.LocalDateTime

/**
 * requestStatus and colorAlias are nullable, so an entry may carry neither.
 */
data class CalendarItemModel(
    val id: String,
    val title: String,
    val start: LocalDateTime,
    val end: LocalDateTime,
    val duration: String,
    val type: CalendarItemType,
    val requestStatus: TimeOffStatus?,
    val colorAlias: ColorAlias?,
    val allDay: Boolean,
)
