/*
 * Declares a suspending call that saves one employee search into the recent searches.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeSearch

interface SaveEmployeeRecentSearchUseCase {
    suspend fun save(employeeSearch: EmployeeSearch)
}
