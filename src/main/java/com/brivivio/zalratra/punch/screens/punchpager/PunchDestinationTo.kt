/*
 * Lists the navigation targets inside the punch feature: each data class carries the arguments its
 * screen needs, and each data object carries none. Because the interface is sealed, a when over
 * these targets can be exhaustive.
 */
package com.brivivio.zalratra.punch.screens.punchpager

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem

sealed interface PunchDestinationTo : DestinationTo.Punch.Internal {
    /**
     * Leaving out page opens the pager on its Punch page.
     */
    data class Root(
        val page: PunchPagerViewModel.Page = PunchPagerViewModel.Page.Punch,
    ) : PunchDestinationTo

    /**
     * dateMillis is nullable, so a punch can be added without a preset date.
     */
    data class AddPunch(val dateMillis: Long?) : PunchDestinationTo
    data class EditPunch(val eventId: Int) : PunchDestinationTo
    data class PunchRecord(val eventId: Int) : PunchDestinationTo
    data class MissingDetails(val missingPunchId: Int) : PunchDestinationTo
    data class PendingCorrection(val punchActivityId: Int) : PunchDestinationTo
    /**
     * punchType may be null, while allowedTypes lists the codes that can be chosen.
     */
    data class PunchTypePicker(
        val punchType: PunchState.PunchTypeCode?,
        val allowedTypes: List<PunchState.PunchTypeCode>,
    ) : PunchDestinationTo

    data class CostCenterPicker(val costCenters: List<CostCenterLevelItem>) : PunchDestinationTo
    data class RemovePunch(val eventId: Int) : PunchDestinationTo
    /**
     * title and message are both optional.
     */
    data class PunchFailure(val title: String?, val message: String?) : PunchDestinationTo
    data object OfflineSuccess : PunchDestinationTo
    data object Map : PunchDestinationTo
    data object MapLocationPermission : PunchDestinationTo
    data class CostCentersAssignPicker(val costCenterLevel: CostCenterLevelItem) : PunchDestinationTo
}
