/*
 * Maps a company ID to the API environment the app should switch to. It returns null when no
 * switch is needed: in demo builds, for unrecognised IDs, or when the target is already selected.
 */
package com.brivivio.zalratra.logindomain.usecases

import com.brivivio.zalratra.base.environment.isDemoBuild
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository

class FindApiEnvironmentFromCompanyIdUseCase(
    private val apiEnvironmentRepository: ApiEnvironmentRepository
) {

    operator fun invoke(companyId: String): ApiEnvironment? {
        if (isDemoBuild()) return null

        val currentEnv = apiEnvironmentRepository.selectedApiEnvironment

        // The known company ID means corporate, unless corporate is already active.
        if (companyId == BRIVIVIO_COMPANY_ID && currentEnv != ApiEnvironment.CorpApiEnvironment) {
            return ApiEnvironment.CorpApiEnvironment
        }

        // a company ID ending with ':' names an API environment
        if (companyId.endsWith(":")) {
            val newApiEnvironment =
                ApiEnvironment.getByEnvironmentNameOrNull(companyId.replace(":", ""))
            // A null lookup also ends here and returns null.
            return if (newApiEnvironment != currentEnv) {
                newApiEnvironment
            } else null
        }

        return null
    }
}
