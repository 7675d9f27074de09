/*
 * Stateless singleton item data for a calendar slot that holds nothing to show.
 */
package com.brivivio.zalratra.calendarimpl.presentation.calendar

data object EmptyUiState : CalendarItemDataUiState
