/*
 * Switches the active API environment to the one a company ID points to.
 * FindApiEnvironmentFromCompanyIdUseCase picks the target, and ChangeApiEnvironmentUseCase applies
 * it.
 */
package com.brivivio.zalratra.logindomain.usecases

import com.brivivio.zalratra.base.environment.isDemoBuild
import com.brivivio.zalratra.coredomain.usecases.ChangeApiEnvironmentUseCase

class ChangeApiEnvironmentFromCompanyCodeUseCase(
    private val findApiEnvironmentFromCompanyIdUseCase: FindApiEnvironmentFromCompanyIdUseCase,
    private val changeApiEnvironmentUseCase: ChangeApiEnvironmentUseCase,
) {

    suspend operator fun invoke(companyId: String) {
        // Demo builds keep their environment, so neither use case is called.
        if (isDemoBuild()) {
            return
        }

        // only switch when the company ID points to a different API environment
        val newApiEnvironment = findApiEnvironmentFromCompanyIdUseCase(companyId) ?: return

        // This is reached only when the finder returned a non-null environment that differs from
        // the current one.
        changeApiEnvironmentUseCase(apiEnvironment = newApiEnvironment)
    }
}
