/*
 * Defines the closed set of navigation targets inside the punch feature, each variant carrying
 * only the arguments its screen needs. Because the interface is sealed and extends
 * DestinationTo.Punch.Internal, code receiving a target can branch over every variant
 * exhaustively. Targets without arguments are singletons; the rest are data classes compared by
 * value.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2.presentation.model.PunchPagerPage
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCentersAssignNavArgs
import com.brivivio.zalratra.punchv2impl.screens.costcenterv2.PunchCostCentersNavArgs
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import kotlinx.datetime.LocalDate

sealed interface PunchDestinationTo : DestinationTo.Punch.Internal {
    /**
     * Built without an argument, this target opens the pager on its Punch page.
     */
    data class Root(val page: PunchPagerPage = PunchPagerPage.Punch) : PunchDestinationTo
    data class EditPunch(val eventId: Int) : PunchDestinationTo
    data class AddPunch(val date: LocalDate) : PunchDestinationTo
    data class RemovePunch(val eventId: Int) : PunchDestinationTo
    data class PunchRecord(val eventId: Int) : PunchDestinationTo
    data object Map : PunchDestinationTo
    data object MapLocationPermission : PunchDestinationTo
    data object OfflineSuccess : PunchDestinationTo
    data class MissingDetails(val missingPunchId: Int) : PunchDestinationTo
    data class PendingCorrection(val punchActivityId: Int) : PunchDestinationTo
    /**
     * Unlike the other picker targets, this one holds raw items and a nullable punch type rather
     * than a single nav-args object.
     */
    data class CostCenterPicker(
        val costCenters: List<CostCenterLevelItem>,
        val punchType: PunchType?,
    ) : PunchDestinationTo
    data class CostCenterPickerV2(
        val navArgs: PunchCostCentersNavArgs,
    ) : PunchDestinationTo
    data class PunchFailure(
        val navArgs: PunchFailureV2NavArgs,
    ) : PunchDestinationTo
    /**
     * The punch type is nullable, so this target can be built without a current type.
     */
    data class PunchTypePicker(
        val punchType: PunchType?,
        val allowedTypes: List<PunchType>,
    ) : PunchDestinationTo
    data class CostCentersAssignPicker(
        val navArgs: CostCentersAssignNavArgs
    ) : PunchDestinationTo
}
