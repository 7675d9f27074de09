/*
 * Turns a module-internal punch navigation target into the Direction of the screen that should
 * open. The single method accepts any DestinationTo.Punch.Internal. It first checks that the value
 * belongs to the PunchDestinationTo hierarchy. It then builds the matching screen destination from
 * the ids, page, date, punch types or ready-made nav-arg objects that the destination carries. The
 * router holds no state, so calls may come in any order. PunchV2Router forwards all of its
 * Internal cases here.
 */
package com.brivivio.zalratra.punchv2impl.screens

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCenterPickerNavArgs
import com.brivivio.zalratra.punchv2impl.screens.destinations.CostCenterPickerV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.CostCentersAssignV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.EditPunchV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.EmergencyPunchSuccessV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.MapV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchCorrectionV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchCostCentersScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchFailureV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchMapLocationPermissionsV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchPagerV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchRecordV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchTypePickerV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.RemovePunchV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.punchform.punchtypepicker.PunchTypePickerNavArgs
import com.brivivio.zalratra.punchv2impl.screens.punchpager.PunchDestinationTo
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit.EditPunchNavArgs
import com.ramcosta.composedestinations.spec.Direction

/**
 * A stateless singleton, so one instance serves every navigation call; its type parameter limits
 * input to DestinationTo.Punch.Internal values.
 */
object PunchPagerV2Router : ModuleRouter<DestinationTo.Punch.Internal> {
    override fun direction(destination: DestinationTo.Punch.Internal): Direction {
        // require throws IllegalArgumentException, naming the runtime class, for an Internal value
        // outside PunchDestinationTo. It also smart-casts destination, which lets the when below
        // switch on PunchDestinationTo subtypes without an else branch.
        require(destination is PunchDestinationTo) {
            "Unknown destination type ${destination.javaClass.name}"
        }
        // This when is an expression with no else, so a new PunchDestinationTo subtype will not
        // compile until it is mapped here. MissingDetails, EditPunch and AddPunch all open the
        // same edit screen. The EditPunchNavArgs variant (Fill, Edit, Add) sets the mode: Fill and
        // Edit pass an id, Add passes a date. RemovePunch passes its eventId as punchEventId.
        return when (destination) {
            is PunchDestinationTo.Root -> PunchPagerV2ScreenDestination(page = destination.page)
            is PunchDestinationTo.Map -> MapV2ScreenDestination()
            is PunchDestinationTo.MapLocationPermission -> PunchMapLocationPermissionsV2ScreenDestination()
            is PunchDestinationTo.MissingDetails -> EditPunchV2ScreenDestination(
                parameters = EditPunchNavArgs.Fill(destination.missingPunchId)
            )

            is PunchDestinationTo.CostCenterPicker -> CostCenterPickerV2ScreenDestination(
                parameters = CostCenterPickerNavArgs(
                    inputCostCenters = destination.costCenters,
                    punchType = destination.punchType
                )
            )

            is PunchDestinationTo.CostCenterPickerV2 -> PunchCostCentersScreenDestination(navArgs = destination.navArgs)
            is PunchDestinationTo.CostCentersAssignPicker -> CostCentersAssignV2ScreenDestination(navArgs = destination.navArgs)
            is PunchDestinationTo.PunchRecord -> PunchRecordV2ScreenDestination(eventId = destination.eventId)
            is PunchDestinationTo.RemovePunch -> RemovePunchV2ScreenDestination(
                punchEventId = destination.eventId
            )

            is PunchDestinationTo.EditPunch -> EditPunchV2ScreenDestination(
                parameters = EditPunchNavArgs.Edit(destination.eventId)
            )

            is PunchDestinationTo.AddPunch -> EditPunchV2ScreenDestination(
                parameters = EditPunchNavArgs.Add(destination.date)
            )

            is PunchDestinationTo.PunchTypePicker -> PunchTypePickerV2ScreenDestination(
                parameters = PunchTypePickerNavArgs(
                    selectedPunchType = destination.punchType,
                    allowedPunchTypes = destination.allowedTypes
                )
            )

            is PunchDestinationTo.PendingCorrection -> {
                // The correction screen is keyed by the activity id, while PunchRecord,
                // RemovePunch and EditPunch key their screens by an event id.
                PunchCorrectionV2ScreenDestination(punchActivityId = destination.punchActivityId)
            }

            is PunchDestinationTo.OfflineSuccess -> EmergencyPunchSuccessV2ScreenDestination()
            is PunchDestinationTo.PunchFailure -> PunchFailureV2ScreenDestination(navArgs = destination.navArgs)
        }
    }
}
