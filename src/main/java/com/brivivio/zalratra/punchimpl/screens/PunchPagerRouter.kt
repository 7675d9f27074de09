/*
 * Turns an in-module punch destination into a Direction for a concrete screen, copying the
 * destination's fields into that screen's navigation arguments. Only PunchDestinationTo subtypes
 * are accepted: any other Internal destination fails the require check before mapping. Several
 * cases share one screen. MissingDetails, EditPunch and AddPunch all open the edit screen, told
 * apart by the Fill, Edit and Add argument variants.
 */
package com.brivivio.zalratra.punchimpl.screens

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCenterPickerNavArgs
import com.brivivio.zalratra.punchimpl.screens.destinations.CostCenterPickerScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.CostCentersAssignScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.EditPunchScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.EmergencyPunchSuccessScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.MapScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchCameraScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchCorrectionScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchFailureScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchMapLocationPermissionsScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchPagerScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchRecordScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchTypePickerScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.RemovePunchScreenDestination
import com.brivivio.zalratra.punchimpl.screens.punchform.punchtypepicker.PunchTypePickerNavArgs
import com.brivivio.zalratra.punchimpl.screens.punchpager.PunchDestinationTo
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchNavArgs
import com.ramcosta.composedestinations.spec.Direction

/**
 * PunchRouter forwards every DestinationTo.Punch.Internal here, so this object is reached both
 * directly and through it.
 */
object PunchPagerRouter : ModuleRouter<DestinationTo.Punch.Internal> {

    /**
     * The result is built fresh on each call from the destination's current fields; no state is
     * kept between calls.
     */
    override fun direction(destination: DestinationTo.Punch.Internal): Direction {
        // On failure this throws IllegalArgumentException naming the runtime class. On success it
        // smart-casts destination to PunchDestinationTo, which lets the when below match that
        // type's subtypes.
        require(destination is PunchDestinationTo) {
            "Unknown destination type ${destination.javaClass.name}"
        }
        // The when is returned as an expression without else, so every PunchDestinationTo subtype
        // needs a branch. Map, MapLocationPermission, PunchCamera and OfflineSuccess pass no
        // arguments. Example: AddPunch carrying date d becomes
        // EditPunchScreenDestination(EditPunchNavArgs.Add(d)), while EditPunch with id e becomes
        // EditPunchScreenDestination(EditPunchNavArgs.Edit(e)).
        return when (destination) {
            is PunchDestinationTo.Root -> PunchPagerScreenDestination(destination.page)
            is PunchDestinationTo.Map -> MapScreenDestination()
            is PunchDestinationTo.MapLocationPermission -> PunchMapLocationPermissionsScreenDestination()
            is PunchDestinationTo.MissingDetails -> EditPunchScreenDestination(
                EditPunchNavArgs.Fill(destination.missingPunchId)
            )
            is PunchDestinationTo.CostCenterPicker -> CostCenterPickerScreenDestination(
                CostCenterPickerNavArgs(destination.costCenters, destination.punchType)
            )
            is PunchDestinationTo.CostCentersAssignPicker -> CostCentersAssignScreenDestination(
                navArgs = destination.navArgs
            )
            is PunchDestinationTo.PunchCamera -> PunchCameraScreenDestination()
            is PunchDestinationTo.PunchRecord -> PunchRecordScreenDestination(destination.eventId)
            is PunchDestinationTo.RemovePunch -> RemovePunchScreenDestination(destination.eventId)
            is PunchDestinationTo.EditPunch -> EditPunchScreenDestination(
                EditPunchNavArgs.Edit(destination.eventId)
            )
            is PunchDestinationTo.AddPunch -> EditPunchScreenDestination(
                EditPunchNavArgs.Add(destination.date)
            )
            is PunchDestinationTo.PunchTypePicker -> PunchTypePickerScreenDestination(
                PunchTypePickerNavArgs(
                    destination.punchType,
                    destination.allowedTypes
                )
            )
            is PunchDestinationTo.PendingCorrection -> PunchCorrectionScreenDestination(destination.punchActivityId)
            is PunchDestinationTo.OfflineSuccess -> EmergencyPunchSuccessScreenDestination()
            is PunchDestinationTo.PunchFailure -> PunchFailureScreenDestination(destination.rejectionReasonTitle)
        }
    }
}
