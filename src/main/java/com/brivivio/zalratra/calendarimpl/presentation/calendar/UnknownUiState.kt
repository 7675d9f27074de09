/*
 * Stateless singleton item data; its single instance compares equal only to itself.
 */
package com.brivivio.zalratra.calendarimpl.presentation.calendar

data object UnknownUiState : CalendarItemDataUiState
