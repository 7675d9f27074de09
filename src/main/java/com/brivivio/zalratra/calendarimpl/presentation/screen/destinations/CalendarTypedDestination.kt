/*
 * Marker type grouping this module's destinations that take typed navigation arguments.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface CalendarTypedDestination<T> : DestinationSpec<T>
