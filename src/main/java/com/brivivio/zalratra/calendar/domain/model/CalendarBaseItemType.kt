package com.brivivio.zalratra.calendar.domain.model

/**
 * Marker with no members; sealed so type checks over it stay exhaustive.
 */
sealed interface CalendarBaseItemType
