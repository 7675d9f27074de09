@file:JvmName("EmployeeTimeCardHomeDtoKt")

package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeTimeCardHome

/**
 * Permissions are not carried over. The mapped lists keep their order, so empty lists stay empty.
 */
internal fun EmployeeTimeCardHomeDto.toDomain(): EmployeeTimeCardHome {
    return EmployeeTimeCardHome(
        timeCardsNeedApproval = timeCardsNeedApproval,
        isPayrollLocked = isPayrollLocked,
        policyTypes = policyTypes.map { it.toDomain() },
        corrections = corrections.toDomain(),
        errors = errors.toDomain(),
        groupedPayPeriods = groupedPayPeriods.map { it.toDomain() },
    )
}
