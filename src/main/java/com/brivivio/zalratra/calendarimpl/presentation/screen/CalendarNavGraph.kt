/*
 * Declares the calendar feature's navigation graph for the Compose Destinations library: a graph
 * registered under the route "calendar" that opens on the calendar screen and knows seven
 * destinations, each looked up by its own route string.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen

import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.CalendarScreenDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.CalendarShiftDetailScreenDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.CalendarTypedDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.EventDetailScreenDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.FilterScreenDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.NoteScreenDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.RsvpAttendanceScreenDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.TimeOffDetailScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object CalendarNavGraph : NavGraphSpec {
    override val route = "calendar"

    override val startRoute: Route = CalendarScreenDestination

    /**
     * Keyed by each destination's route; associateBy keeps the last entry on a duplicate key, so
     * two destinations sharing a route would leave only the later one reachable by that route.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf<CalendarTypedDestination<*>>(
        NoteScreenDestination,
        CalendarScreenDestination,
        TimeOffDetailScreenDestination,
        CalendarShiftDetailScreenDestination,
        EventDetailScreenDestination,
        RsvpAttendanceScreenDestination,
        FilterScreenDestination,
    ).associateBy { it.route }
}
