/*
 * Declares a suspending employee search by text that takes a direct-reports flag and returns the
 * matches inside a Result.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeSearch

interface SearchEmployeeTimeCardUseCase {
    suspend fun searchEmployeeTimeCard(searchText: String, supplyDirectReports: Boolean): Result<List<EmployeeSearch>>
}
