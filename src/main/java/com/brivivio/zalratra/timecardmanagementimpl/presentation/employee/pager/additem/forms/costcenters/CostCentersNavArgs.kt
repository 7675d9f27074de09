/*
 * Serializable navigation arguments for the cost-centers screen, holding identifiers, an optional
 * current selection, and edit, own-view and supervisor flags.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.costcenters

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection

import java.io.Serializable

data class CostCentersNavArgs(
    val employeeId: String,
    val companyId: String,
    val costCenterSelection: CostCenterSelection?,
    val isEditModeActive: Boolean,
    val isMyTimeCardView: Boolean,
    val isSupervisor: Boolean
) : Serializable
