/*
 * Defines the "timecardmanagement" navigation graph for the Compose Destinations library. It gives
 * the graph its own route, opens on TimeCardScreenDestination, and builds a lookup from each
 * screen's route string to its destination. NavGraphSpec is the library's interface for describing
 * a graph. destinationsByRoute is the map it offers for finding a screen by its route.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation

import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.AddNoteScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.AdjustmentAmountScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.ConfirmActionScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.CorrectionDetailsScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.CostCenterAssignmentsScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.CostCentersScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeeSearchScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeeTimeCardPagerDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeesTimeCardsFiltersScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeesTimeCardsScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.FormsFlowScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.NotesScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.RecurrenceScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.ScheduleScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.SingleDayScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.SubmitCorrectionScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.SupervisorFiltersScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.TimeCardScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.TimecardmanagementTypedDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.TotalsScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.TypeSelectionScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object TimecardmanagementNavGraph : NavGraphSpec {
    /**
     * The graph's own route, separate from the routes of the screens inside it.
     */
    override val route = "timecardmanagement"

    /**
     * The start route should be one of this graph's destinations. TimeCardScreenDestination
     * appears in the list below, so entering the graph opens that screen first.
     */
    override val startRoute: Route = TimeCardScreenDestination

    /**
     * associateBy keeps the last element for a duplicate key. If two destinations shared a route,
     * only the later one would stay in the map, so each route must be unique. A new screen that is
     * not added to this list cannot be found by route here. The element type limits entries to
     * TimecardmanagementTypedDestination, so only this module's destinations fit. For example,
     * TimeCardScreenDestination becomes the value stored under its own route string.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf<TimecardmanagementTypedDestination<*>>(
        EmployeesTimeCardsFiltersScreenDestination,
        SupervisorFiltersScreenDestination,
        NotesScreenDestination,
        TimeCardScreenDestination,
        EmployeeSearchScreenDestination,
        EmployeesTimeCardsScreenDestination,
        ScheduleScreenDestination,
        ConfirmActionScreenDestination,
        AddNoteScreenDestination,
        SingleDayScreenDestination,
        CorrectionDetailsScreenDestination,
        SubmitCorrectionScreenDestination,
        EmployeeTimeCardPagerDestination,
        RecurrenceScreenDestination,
        AdjustmentAmountScreenDestination,
        TypeSelectionScreenDestination,
        CostCenterAssignmentsScreenDestination,
        CostCentersScreenDestination,
        FormsFlowScreenDestination,
        TotalsScreenDestination
    ).associateBy { it.route }
}
