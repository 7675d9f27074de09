/*
 * Streams recent employee searches as a Flow, where an emitted list may be null as well as empty.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeSearch
import kotlinx.coroutines.flow.Flow

interface GetRecentEmployeeSearchUseCase {
    fun getRecentSearches(): Flow<List<EmployeeSearch>?>
}
