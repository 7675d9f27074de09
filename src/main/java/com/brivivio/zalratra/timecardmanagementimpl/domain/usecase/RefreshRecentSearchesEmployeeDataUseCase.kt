/*
 * Declares a suspending refresh of the employee data held in recent searches.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase

interface RefreshRecentSearchesEmployeeDataUseCase {
    suspend fun refreshRecentSearchesEmployeeData()
}
