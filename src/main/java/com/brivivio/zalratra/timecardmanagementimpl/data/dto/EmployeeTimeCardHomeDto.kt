/*
 * Serializable payload for an employee's time card home data, which the mapping extension turns
 * into the domain model without its permissions.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.Serializable

/**
 * None of the properties has a default, so kotlinx.serialization fails decoding when any field is
 * missing.
 */
@Serializable
internal data class EmployeeTimeCardHomeDto(
    val timeCardsNeedApproval: Int,
    val isPayrollLocked: Boolean,
    val policyTypes: List<PolicyTypeDto>,
    val corrections: TimeCardsSummaryDto,
    val errors: TimeCardsSummaryDto,
    val groupedPayPeriods: List<GroupedPayPeriodDto>,
    val permissions: EmployeePermissionsDto,
)
