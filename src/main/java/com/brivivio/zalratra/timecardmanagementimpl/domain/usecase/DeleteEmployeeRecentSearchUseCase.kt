/*
 * Declares a suspending call that removes one recent employee search by its id.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase

interface DeleteEmployeeRecentSearchUseCase {
    suspend fun deleteEmployee(id: String)
}
