/*
 * Exposes the repository's list of API environments as a callable use case, returning
 * apiEnvironmentList as is, with no filtering or ordering.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository

class GetAvailableEnvironmentsUseCase(
    private val apiEnvironmentRepository: ApiEnvironmentRepository,
) {
    operator fun invoke(): List<ApiEnvironment> {
        return apiEnvironmentRepository.apiEnvironmentList
    }
}
