/*
 * Declares the punch navigation graph: its own route, the screen it opens on, and the screens it
 * contains, looked up by their route strings.
 */
package com.brivivio.zalratra.punch.screens

import com.brivivio.zalratra.punch.screens.destinations.CostCenterPickerScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.CostCentersAssignPickerScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.EditPunchScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.EmergencyPunchSuccessScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.MapScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.PunchCorrectionScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.PunchFailureScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.PunchMapLocationPermissionsScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.PunchPagerScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.PunchRecordScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.PunchTypePickerScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.RemovePunchScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

/**
 * Internal, so only this module refers to the graph object directly.
 */
internal object PunchNavGraph : NavGraphSpec {
  /**
   * Route of the graph as a whole, distinct from the routes of the screens inside it.
   */
  override val route = "punch"
  /**
   * Entering the graph lands on the pager screen, which also appears in the destination list
   * below.
   */
  override val startRoute: Route = PunchPagerScreenDestination
  /**
   * Keyed by each destination's route. associateBy keeps the last entry when two keys are equal,
   * so every route in this list must be distinct or one screen silently drops out of the map.
   */
  override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf(
    PunchCorrectionScreenDestination,
    CostCenterPickerScreenDestination,
    CostCentersAssignPickerScreenDestination,
    MapScreenDestination,
    PunchMapLocationPermissionsScreenDestination,
    EmergencyPunchSuccessScreenDestination,
    PunchFailureScreenDestination,
    PunchTypePickerScreenDestination,
    PunchPagerScreenDestination,
    EditPunchScreenDestination,
    RemovePunchScreenDestination,
    PunchRecordScreenDestination,
  ).associateBy { it.route }
}
