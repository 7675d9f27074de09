/*
 * Chooses the session expiration period in milliseconds by environment name: 300000 (5 minutes)
 * for TinApiEnvironment, and 1800000 (30 minutes) for any other name.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.api.ApiEnvironment

class GetUserSessionExpirationPeriodUseCase(
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase
) {
    operator fun invoke(): Long {
        val environmentName = getSelectedApiEnvironmentUseCase.getSelectedEnvironmentName()
        return if (environmentName == ApiEnvironment.TinApiEnvironment.environmentName) TIN_EXPIRATION_TIME
        else PROD_EXPIRATION_TIME
    }
}
