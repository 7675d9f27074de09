/*
 * Exposes the repository's employee time card search as an extension function that passes both
 * arguments straight through.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeSearch

internal suspend fun TimeCardManagementRepositoryImpl.searchEmployeeTimeCardFunction(search: String, bypassCache: Boolean): Result<List<EmployeeSearch>> = this.searchEmployeeTimeCard(search, bypassCache)
