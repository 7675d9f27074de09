package com.brivivio.zalratra.timecardmanagementimpl.data.storage.persistence

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeSearch
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration

interface EmployeeRecentSearchesLocalDataSource {

    /**
     * emits a new list of [EmployeeSearch] objects whenever the stored searches change.
     */
    val flow: Flow<List<EmployeeSearch>>

    /**
     * returns [EmployeeSearch] objects older than [outdatedDataThreshold]
     */
    suspend fun getOutdated(
        outdatedDataThreshold: Duration
    ): List<EmployeeSearch>

    /**
     * removes the record from the local DB.
     */
    suspend fun delete(id: String)

    /**
     * Removes every record whose id is in ids; ids not stored are ignored.
     */
    suspend fun delete(ids: List<String>)

    /**
     * saves a [EmployeeSearch] item in the local DB.
     */
    suspend fun save(employeeSearch: EmployeeSearch)

    /**
     * Refreshes stored searches that match by id, keeping when the user last visited them; it
     * never adds new searches.
     */
    suspend fun updateEmployeeData(data: List<EmployeeSearch>)
}
