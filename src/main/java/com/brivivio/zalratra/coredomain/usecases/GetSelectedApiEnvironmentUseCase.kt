package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository

/**
 * Each getter asks the repository again rather than caching the environment. Callers that need
 * several fields from one consistent environment should call getSelectedEnvironment once.
 */
class GetSelectedApiEnvironmentUseCase(
    private val apiEnvironmentRepository: ApiEnvironmentRepository,
) {
    fun getSelectedEnvironment(): ApiEnvironment = apiEnvironmentRepository.getSelectedApiEnvironment()

    /**
     * GetUserSessionExpirationPeriodUseCase compares this against the Tin environment name to
     * choose the session timeout.
     */
    fun getSelectedEnvironmentName() = apiEnvironmentRepository.getSelectedApiEnvironment().environmentName

    fun getLoginBaseUrl() = apiEnvironmentRepository.getSelectedApiEnvironment().loginBaseUrl

    fun getImageBaseUrl() = apiEnvironmentRepository.getSelectedApiEnvironment().imageUrl

    fun getSpLiveServerUrl() = apiEnvironmentRepository.getSelectedApiEnvironment().spLiveServerUrl

    fun getSpApiServerUrl() = apiEnvironmentRepository.getSelectedApiEnvironment().spApiServerUrl

    fun getSpCoeServerUrl() = apiEnvironmentRepository.getSelectedApiEnvironment().spCoeServerUrl

    fun getApiGatewayServerUrl() = apiEnvironmentRepository.getSelectedApiEnvironment().apiGatewayUrl

    fun getForgotPasswordUrl() = apiEnvironmentRepository.getSelectedApiEnvironment().forgotPasswordUrl

    fun getForgotUsernameUrl() = apiEnvironmentRepository.getSelectedApiEnvironment().forgotUsernameUrl

    fun getAnalyticsEnvironmentName() = apiEnvironmentRepository.getSelectedApiEnvironment().analyticsEnvironmentName

    fun getUniversalLinkBaseUrl() = apiEnvironmentRepository.getSelectedApiEnvironment().universalLinkBaseUrl
}
