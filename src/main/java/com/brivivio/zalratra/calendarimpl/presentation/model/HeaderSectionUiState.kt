/*
 * Holds the header's display values: title text, a preformatted date string, the start-to-end time
 * range, the color and the all-day flag.
 */
package com.brivivio.zalratra.calendarimpl.presentation.model

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import kotlinx.datetime.LocalDateTime

data class HeaderSectionUiState(
    val title: UiText,
    val eventDate: String,
    val dateTimeRange: ClosedRange<LocalDateTime>,
    val colorAlias: ColorAliasUiState,
    val isAllDay: Boolean
)
