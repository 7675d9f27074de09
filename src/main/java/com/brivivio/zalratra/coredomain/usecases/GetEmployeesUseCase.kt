/*
 * Searches employees by name through the community repository and returns only the employee list
 * from the search result. Any failure is replaced with its mapToDomainError form.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.model.EmployeeResponse
import com.brivivio.zalratra.coredata.repository.CommunityRepository
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError

class GetEmployeesUseCase(
    private val communityRepository: CommunityRepository
) {
    /**
     * By default the first page of 20 results is requested, with user presence and the
     * people-finder API turned on. A null companyIds is sent as an empty list.
     */
    suspend operator fun invoke(
        name: String,
        includeDeactivated: Boolean,
        offset: Int = 0,
        includeUserPresence: Boolean = true,
        usePeopleFinderApi: Boolean = true,
        limit: Int = 20,
        companyIds: List<String>? = null
    ): Result<List<EmployeeResponse>> {
        // A successful result passes through unchanged. A failure is rebuilt around the mapped
        // error.
        return communityRepository.searchEmployees(
            name = name,
            offset = offset,
            includeUserPresence = includeUserPresence,
            usePeopleFinderApi = usePeopleFinderApi,
            includeDeactivated = includeDeactivated,
            limit = limit,
            companyIds = companyIds.orEmpty()
        )
            .map { it.employees }
            .let { result ->
                result.exceptionOrNull()
                    ?.let { Result.failure<List<EmployeeResponse>>(it.mapToDomainError()) }
                    ?: result
            }
    }
}
