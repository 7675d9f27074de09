/*
 * Declares a suspending call that stores fresh data for a list of recent employee searches.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeSearch

interface UpdateEmployeeRecentSearchDataUseCase {
    suspend fun updateEmployeeData(data: List<EmployeeSearch>)
}
