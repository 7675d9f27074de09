/*
 * Declares the "punch" navigation graph for Compose Destinations: the graph's route, the screen it
 * opens on and the screens it contains, keyed by route. The start screen is the pager, which is
 * also one of the fifteen listed destinations, so the graph can resolve the route it opens on.
 */
package com.brivivio.zalratra.punchimpl.screens

import com.brivivio.zalratra.punchimpl.screens.destinations.CostCenterPickerScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.CostCentersAssignScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.EditPunchScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.EmergencyPunchSuccessScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.LocationForecasterMapScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.MapScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchCameraScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchCorrectionScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchFailureScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchFlowScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchMapLocationPermissionsScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchPagerScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchRecordScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchTypePickerScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.RemovePunchScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object PunchNavGraph : NavGraphSpec {

    /**
     * This is the graph's own route, which is separate from the routes of the destinations inside
     * it.
     */
    override val route: String = "punch"

    /**
     * The graph opens on the pager screen; if this destination were left out of the map below, the
     * graph could not resolve its start.
     */
    override val startRoute: Route = PunchPagerScreenDestination

    /**
     * The map is built once when the object is first used. associateBy keeps the last destination
     * for a repeated key, so two screens sharing a route would leave only the later one reachable;
     * each route in the list must be unique.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf(
        EmergencyPunchSuccessScreenDestination,
        PunchFailureScreenDestination,
        PunchCorrectionScreenDestination,
        PunchRecordScreenDestination,
        PunchTypePickerScreenDestination,
        PunchMapLocationPermissionsScreenDestination,
        LocationForecasterMapScreenDestination,
        MapScreenDestination,
        CostCenterPickerScreenDestination,
        CostCentersAssignScreenDestination,
        RemovePunchScreenDestination,
        EditPunchScreenDestination,
        PunchPagerScreenDestination,
        PunchFlowScreenDestination,
        PunchCameraScreenDestination,
    ).associateBy(DestinationSpec<*>::route)
}
