package com.brivivio.zalratra.calendar.domain.model

/**
 * Marker with no members; open, so the calendar and scheduling parts can add their own types.
 */
interface CalendarBaseItemType
