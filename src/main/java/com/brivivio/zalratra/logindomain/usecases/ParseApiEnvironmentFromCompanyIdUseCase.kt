package com.brivivio.zalratra.logindomain.usecases

import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository

class ParseApiEnvironmentFromCompanyIdUseCase(
    private val apiEnvironmentRepository: ApiEnvironmentRepository,
) {

    /**
     * Returns null when the current environment should be kept, or when the suffix names no known
     * environment.
     */
    operator fun invoke(companyId: String): ApiEnvironment? {
        val selectedApiEnvironment = apiEnvironmentRepository.selectedApiEnvironment

        // If the company ID is the company's own, and it isn't already set to Corp, set it to the
        // hardcoded `Corp` environment.
        if (companyId == BRIVIVIO_COMPANY_ID && selectedApiEnvironment != ApiEnvironment.CorpApiEnvironment) {
            // If the company's own Id is already on Corp, it falls through. "2000" has no trailing
            // colon, so the result is null.
            return ApiEnvironment.CorpApiEnvironment
        }

        // A company Id ending with `:` names an environment, eg `asdf:`.
        // If this is the case, we want to parse that out and choose a new environment, if needed.
        val apiEnvironment = companyId.takeIf { it.endsWith(":") }?.let {
            // Every colon is removed, not just the last one. For example, "asdf:" becomes "asdf"
            // and "a:b:" becomes "ab".
            val environmentId = it.replace(":", "")
            ApiEnvironment.getByEnvironmentNameOrNull(environmentId)
        }

        return if (apiEnvironment != selectedApiEnvironment) {
            apiEnvironment
        } else {
            null
        }
    }
}
