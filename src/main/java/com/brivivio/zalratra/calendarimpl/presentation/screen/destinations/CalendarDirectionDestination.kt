/*
 * Combines the calendar's typed destination, fixed to Unit arguments, with an argument-free
 * direction spec.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

internal interface CalendarDirectionDestination :
    CalendarTypedDestination<Unit>,
    DirectionDestinationSpec
