/*
 * Serializable navigation arguments for the cost-center assignment screen, carrying employee and
 * company identifiers, the level, and any current selection.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.costcenters

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment

import java.io.Serializable

data class CostCenterAssignmentsNavArgs(
    val employeeId: String,
    val companyId: String,
    val level: Int,
    val description: String?,
    val selectedAssignment: CostCenterAssignment?,
    val isMyTimeCardView: Boolean
) : Serializable
