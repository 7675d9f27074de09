/*
 * Adapts the DAO to domain EmployeeSearch objects and takes every timestamp from TimeProvider, so
 * callers never pass times. Reads convert entities to the domain model. Writes convert back and
 * set lastUpdated and lastVisitedByUser.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.storage.persistence

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.timecardmanagementimpl.data.entity.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.data.entity.toDto
import com.brivivio.zalratra.timecardmanagementimpl.data.storage.dao.EmployeeRecentSearchesDao
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeSearch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.time.Duration

internal class EmployeeRecentSearchesLocalDataSourceImpl(
    private val employeeRecentSearchesDao: EmployeeRecentSearchesDao,
    private val timeProvider: TimeProvider
) : EmployeeRecentSearchesLocalDataSource {

    override val flow: Flow<List<EmployeeSearch>>
        get() = employeeRecentSearchesDao.getFlow()
            .map {
                it.map { entity ->
                    entity.toDomain()
                }
            }
            .distinctUntilChanged()

    override suspend fun getOutdated(outdatedDataThreshold: Duration): List<EmployeeSearch> {
        // Example: now 1,000,000 with a 10-minute threshold of 600,000 ms gives a cutoff of
        // 400,000.
        val outdatedEntityUpdateThreshold =
            timeProvider.now() - outdatedDataThreshold.inWholeMilliseconds

        return employeeRecentSearchesDao.get(lastUpdatedOlderThan = outdatedEntityUpdateThreshold)
            .map { entity -> entity.toDomain() }
    }

    override suspend fun delete(id: String) {
        employeeRecentSearchesDao.delete(id = id)
    }

    override suspend fun delete(ids: List<String>) {
        employeeRecentSearchesDao.delete(ids = ids)
    }

    override suspend fun save(employeeSearch: EmployeeSearch) {
        // One shared timestamp makes the saved search both the freshest and the most recently
        // visited. REPLACE overwrites a row with the same id.
        val now = timeProvider.now()
        employeeRecentSearchesDao.insert(
            employeeSearch.toDto(
                lastUpdated = now,
                lastVisitedByUser = now
            )
        )
    }

    override suspend fun updateEmployeeData(data: List<EmployeeSearch>) {
        if (data.isNotEmpty()) {
            // The zero times never reach the table. The DAO replaces lastUpdated with now, copies
            // lastVisitedByUser from the cached row, and ignores items that have no cached match.
            val entities = data.map { it.toDto(0, 0) }
            employeeRecentSearchesDao.updateEmployeeData(
                data = entities,
                now = timeProvider.now()
            )
        }
    }
}
