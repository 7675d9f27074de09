/*
 * Turns stored recent searches into one batched remote lookup, so the caller can refresh all their
 * employee details with a single request.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.coredata.model.FetchEmployeesInfoRequestDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.EmployeeInfoSearchDto
import com.brivivio.zalratra.timecardmanagementimpl.data.remote.TimeCardManagementApi
import com.brivivio.zalratra.timecardmanagementimpl.data.utils.createContextLogAttribute
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeSearch

internal suspend fun fetchRecentSearchesEmployeeInfo(
    timeCardManagementApi: TimeCardManagementApi,
    outdatedRecentSearches: List<EmployeeSearch>,
): List<EmployeeInfoSearchDto> {
    val employeesInfoRequestDto = FetchEmployeesInfoRequestDto.create(
        outdatedRecentSearches.map {
            // Each search becomes a company and employee id pair; an empty list still builds a
            // request and calls the API.
            FetchEmployeesInfoRequestDto.Companion.CompanyIdEmployeeId(companyId = it.companyId, employeeId = it.id)
        }
    )
    // The API result is returned unchanged, and errors from the call reach the caller.
    return timeCardManagementApi.fetchInfoForEmployees(
        requestBody = employeesInfoRequestDto,
        logAttributes = createContextLogAttribute(false),
    )
}
