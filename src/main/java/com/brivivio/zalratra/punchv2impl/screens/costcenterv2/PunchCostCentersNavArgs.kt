/*
 * Holds the inputs that the punch flow passes to the cost center selection screen.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenterv2

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.punchv2.domain.model.PunchType

import java.io.Serializable

/**
 * Serializable so it can be passed as a navigation argument; PunchCostCentersScreen converts it to
 * CostCentersNavArgs.
 */
data class PunchCostCentersNavArgs(
    val employeeId: String,
    val companyId: String,
    val costCenterSelection: CostCenterSelection?,
    val isEditModeActive: Boolean,
    val isSupervisor: Boolean,
    val punchType: PunchType,
) : Serializable
