/*
 * Declares the scheduling navigation graph for the compose-destinations library. It gives the
 * graph its route, names the dashboard as the screen it opens on, and lists every screen that
 * belongs to it. The library looks screens up by route in the destinationsByRoute map, so a screen
 * left out of the list has no entry there.
 */
package com.brivivio.zalratra.schedulingimpl.presentation

import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AddShiftScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityDateScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityEndScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityHistoryScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityNoteScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityRepeatMonthlyScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityRepeatScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityTimeScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailableShiftsFilterScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailableShiftsScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.DashboardDemoScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.DashboardScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.MyScheduleScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.NoteDetailScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.SchedulingTypedDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.SetAvailabilityScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.ShiftDetailScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.ShiftRequestsScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.WorkingWithScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

/**
 * A singleton object, so the route map is built once, when the object is first accessed.
 */
object SchedulingNavGraph : NavGraphSpec {
    /**
     * The name other graphs use to navigate into this one as a whole; it must not equal any route
     * in destinationsByRoute.
     */
    override val route = "scheduling"

    /**
     * The start route has to be one of the listed destinations; DashboardScreenDestination appears
     * in the list below.
     */
    override val startRoute: Route = DashboardScreenDestination

    /**
     * Typing the list as SchedulingTypedDestination makes the compiler reject screens of other
     * graphs. associateBy keys each of the 19 entries by its route. If two entries share a route,
     * the later one replaces the earlier in the map, so one screen would silently become
     * unreachable.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf<SchedulingTypedDestination<out Any?>>(
        DashboardDemoScreenDestination,
        NoteDetailScreenDestination,
        AddShiftScreenDestination,
        AvailableShiftsScreenDestination,
        AvailableShiftsFilterScreenDestination,
        ShiftRequestsScreenDestination,
        WorkingWithScreenDestination,
        DashboardScreenDestination,
        ShiftDetailScreenDestination,
        AvailabilityHistoryScreenDestination,
        AvailabilityScreenDestination,
        AvailabilityNoteScreenDestination,
        AvailabilityEndScreenDestination,
        AvailabilityRepeatScreenDestination,
        AvailabilityRepeatMonthlyScreenDestination,
        AvailabilityDateScreenDestination,
        SetAvailabilityScreenDestination,
        AvailabilityTimeScreenDestination,
        MyScheduleScreenDestination,
    ).associateBy { it.route }
}
