/*
 * Declares the "asyncPunch" navigation graph for the compose-destinations library. It gives the
 * graph its own route, opens on the punch pager screen, and registers sixteen destinations in a
 * map keyed by each destination's route string. A navigation host reads this object to resolve
 * routes to screens. Nothing here holds state beyond these three values.
 */
package com.brivivio.zalratra.punchv2impl.screens

import com.brivivio.zalratra.punchv2impl.screens.destinations.AsyncPunchTypedDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.CostCenterPickerV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.CostCentersAssignV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.EditPunchV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.EmergencyPunchSuccessV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.LocationForecasterMapV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.MapV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchCorrectionV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchCostCenterAssignmentsScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchCostCentersScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchFailureV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchFlowV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchMapLocationPermissionsV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchPagerV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchRecordV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchTypePickerV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.RemovePunchV2ScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

/**
 * A singleton, so every host that uses the graph sees the same route, start screen and destination
 * map.
 */
object AsyncPunchNavGraph : NavGraphSpec {

    /**
     * This route names the graph itself, not a screen. Navigating to "asyncPunch" lands on
     * startRoute.
     */
    override val route: String = "asyncPunch"

    /**
     * The start route has to be one of the registered destinations. PunchPagerV2ScreenDestination
     * is in the list below, so it resolves.
     */
    override val startRoute: Route = PunchPagerV2ScreenDestination

    /**
     * associateBy keys each destination by its route and keeps the last one when two share a
     * route, so a duplicated route leaves only one entry. The list is typed to
     * AsyncPunchTypedDestination, so only that destination type compiles here. A screen left out
     * of this list cannot be found by its route.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf<AsyncPunchTypedDestination<*>>(
        PunchFailureV2ScreenDestination,
        EmergencyPunchSuccessV2ScreenDestination,
        PunchCorrectionV2ScreenDestination,
        PunchRecordV2ScreenDestination,
        PunchTypePickerV2ScreenDestination,
        LocationForecasterMapV2ScreenDestination,
        MapV2ScreenDestination,
        PunchMapLocationPermissionsV2ScreenDestination,
        PunchCostCentersScreenDestination,
        PunchCostCenterAssignmentsScreenDestination,
        CostCentersAssignV2ScreenDestination,
        CostCenterPickerV2ScreenDestination,
        RemovePunchV2ScreenDestination,
        EditPunchV2ScreenDestination,
        PunchPagerV2ScreenDestination,
        PunchFlowV2ScreenDestination,
    ).associateBy { it.route }
}
