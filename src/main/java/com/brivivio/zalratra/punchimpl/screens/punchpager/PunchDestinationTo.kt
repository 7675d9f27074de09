/*
 * Defines the closed set of navigation targets inside the punch feature, each carrying the
 * arguments its screen needs. Data objects stand for screens with no arguments. Data classes give
 * value equality, so two targets with the same arguments compare equal.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punch.presentation.model.PunchPagerPage
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCentersAssignNavArgs
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem

import kotlinx.datetime.LocalDate

sealed interface PunchDestinationTo : DestinationTo.Punch.Internal {

    /**
     * Without an explicit page, the pager opens on the Punch page.
     */
    data class Root(val page: PunchPagerPage = PunchPagerPage.Punch) : PunchDestinationTo

    /**
     * The title is nullable, so a failure can be shown with no rejection reason.
     */
    data class PunchFailure(val rejectionReasonTitle: String?) : PunchDestinationTo

    data object Map : PunchDestinationTo

    data object MapLocationPermission : PunchDestinationTo

    data object PunchCamera : PunchDestinationTo

    data object OfflineSuccess : PunchDestinationTo

    data class CostCentersAssignPicker(val navArgs: CostCentersAssignNavArgs) : PunchDestinationTo

    /**
     * A null punchType means the picker is opened with no punch type chosen.
     */
    data class CostCenterPicker(
        val costCenters: List<CostCenterLevelItem>,
        val punchType: PunchType?,
    ) : PunchDestinationTo

    /**
     * The current punchType may be null; allowedTypes holds the choices the picker offers.
     */
    data class PunchTypePicker(
        val punchType: PunchType?,
        val allowedTypes: List<PunchType>,
    ) : PunchDestinationTo

    data class PunchRecord(val eventId: Int) : PunchDestinationTo

    data class MissingDetails(val missingPunchId: Int) : PunchDestinationTo

    /**
     * Only a calendar date is passed, with no time or time zone.
     */
    data class AddPunch(val date: LocalDate) : PunchDestinationTo

    data class EditPunch(val eventId: Int) : PunchDestinationTo

    data class RemovePunch(val eventId: Int) : PunchDestinationTo

    data class PendingCorrection(val punchActivityId: Int) : PunchDestinationTo
}
