package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import kotlinx.datetime.LocalDate

/**
 * Key under which the shifts of one employee on one date are cached.
 */
internal data class CachedShiftsKey(
    val employeeAndCompanyId: EmployeeAndCompanyId,
    val date: LocalDate,
)
