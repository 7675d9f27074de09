/*
 * Lists the name of each configured API environment in the repository's list order, keeping any
 * duplicates.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository

class GetAvailableEnvironmentNamesUseCase(
    private val apiEnvironmentRepository: ApiEnvironmentRepository,
) {
    operator fun invoke(): List<String> {
        return apiEnvironmentRepository.apiEnvironmentList.map { it.environmentName }
    }
}
