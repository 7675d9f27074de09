/*
 * Clears locally persisted time card management data by deleting all stored employee recent
 * searches through the DAO.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.storage.persistence

import com.brivivio.zalratra.timecardmanagementapi.data.storage.TimeCardManagementPersistenceDelete
import com.brivivio.zalratra.timecardmanagementimpl.data.storage.dao.EmployeeRecentSearchesDao
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope

internal class TimeCardManagementPersistenceDeleteImpl(
    private val employeeRecentSearchesDao: EmployeeRecentSearchesDao,
) : TimeCardManagementPersistenceDelete {
    override suspend fun clearAll() {
        // A failing deletion does not cancel sibling deletions under supervisorScope, but awaitAll
        // rethrows the first failure, so clearAll throws if deleteAll does.
        supervisorScope {
            listOf(
                async { employeeRecentSearchesDao.deleteAll() },
            ).awaitAll()
        }
    }
}
