package com.brivivio.zalratra.calendarimpl.presentation.calendar

/**
 * UI state types for a calendar
 */
sealed interface CalendarItemDataUiState
