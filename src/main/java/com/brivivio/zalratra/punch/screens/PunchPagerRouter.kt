/*
 * Maps each of the punch module's internal navigation targets to a concrete Direction for its
 * screen, filling in that screen's arguments from the target's fields. Callers pass a
 * DestinationTo.Punch.Internal value, and anything that is not also a PunchDestinationTo is
 * refused before any case is checked. The when then covers the remaining cases one by one. Several
 * targets share a screen, so the arguments built here, not the screen alone, tell them apart.
 */
package com.brivivio.zalratra.punch.screens

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.punch.screens.costcenter.CostCenterPickerViewModel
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
import com.brivivio.zalratra.punch.screens.punchform.punchtypepicker.PunchTypePickerViewModel
import com.brivivio.zalratra.punch.screens.punchpager.PunchDestinationTo
import com.brivivio.zalratra.punch.screens.punchpager.activity.edit.EditPunchViewModel
import com.ramcosta.composedestinations.spec.Direction

/**
 * Holds no state. PunchRouter passes every Internal punch destination on to this object.
 */
object PunchPagerRouter : ModuleRouter<DestinationTo.Punch.Internal> {
  /**
   * Only the destination's own fields feed the screen arguments. For example, AddPunch carrying
   * dateMillis becomes the edit screen with Parameters.Add(dateMillis), EditPunch carrying eventId
   * becomes the same screen with Parameters.Edit(eventId), and MissingDetails uses Parameters.Fill
   * with its missing punch id.
   */
  override fun direction(destination: DestinationTo.Punch.Internal): Direction {
    // Only this module's own internal destinations can be routed here
    if (destination !is PunchDestinationTo) {
      // Throws rather than falling back to a default screen, and names the runtime class of the
      // rejected value.
      throw IllegalArgumentException("Unknown destination type " + destination.javaClass.name)
    }
    // After the type check, destination is smart-cast to PunchDestinationTo. Because this when is
    // used as an expression with no else branch, it compiles only while every subtype is listed,
    // so adding a new target requires a new case here.
    return when (destination) {
      is PunchDestinationTo.Root -> PunchPagerScreenDestination(destination.page)
      is PunchDestinationTo.Map -> MapScreenDestination()
      is PunchDestinationTo.MapLocationPermission -> PunchMapLocationPermissionsScreenDestination()
      is PunchDestinationTo.MissingDetails -> EditPunchScreenDestination(
        parameters = EditPunchViewModel.Parameters.Fill(destination.missingPunchId)
      )
      is PunchDestinationTo.CostCenterPicker -> CostCenterPickerScreenDestination(
        CostCenterPickerViewModel.Parameters(inputCostCenters = destination.costCenters)
      )
      is PunchDestinationTo.CostCentersAssignPicker ->
        CostCentersAssignPickerScreenDestination(costCenterLevel = destination.costCenterLevel)
      is PunchDestinationTo.PunchRecord -> PunchRecordScreenDestination(eventId = destination.eventId)
      is PunchDestinationTo.RemovePunch -> RemovePunchScreenDestination(destination.eventId)
      is PunchDestinationTo.EditPunch -> EditPunchScreenDestination(
        parameters = EditPunchViewModel.Parameters.Edit(destination.eventId)
      )
      is PunchDestinationTo.AddPunch -> EditPunchScreenDestination(
        parameters = EditPunchViewModel.Parameters.Add(destination.dateMillis)
      )
      is PunchDestinationTo.PunchTypePicker -> PunchTypePickerScreenDestination(
        parameters = PunchTypePickerViewModel.Parameters(
          selectedPunchType = destination.punchType,
          allowedPunchTypes = destination.allowedTypes,
        )
      )
      is PunchDestinationTo.PendingCorrection ->
        PunchCorrectionScreenDestination(destination.punchActivityId)
      is PunchDestinationTo.OfflineSuccess -> EmergencyPunchSuccessScreenDestination()
      is PunchDestinationTo.PunchFailure -> PunchFailureScreenDestination(
        title = destination.title,
        message = destination.message
      )
    }
  }
}
