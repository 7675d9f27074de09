/*
 * Exposes the repository's selected API environment, its URLs and its names to callers without
 * giving them the repository itself.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository

/**
 * Nothing is cached: each getter reads selectedApiEnvironment again on every call, so the next
 * call sees any change of selection in the repository.
 */
class GetSelectedApiEnvironmentUseCase(
    private val apiEnvironmentRepository: ApiEnvironmentRepository,
) {
    /**
     * Two single-field getters called in turn each read the selection separately, so taking this
     * whole object once keeps related fields from one selection.
     */
    fun getSelectedEnvironment(): ApiEnvironment = apiEnvironmentRepository.selectedApiEnvironment

    fun getSelectedEnvironmentName() = apiEnvironmentRepository.selectedApiEnvironment.environmentName

    fun getLoginBaseUrl() = apiEnvironmentRepository.selectedApiEnvironment.loginBaseUrl

    fun getImageBaseUrl() = apiEnvironmentRepository.selectedApiEnvironment.imageUrl

    fun getSpLiveServerUrl() = apiEnvironmentRepository.selectedApiEnvironment.spLiveServerUrl

    fun getSpApiServerUrl() = apiEnvironmentRepository.selectedApiEnvironment.spApiServerUrl

    fun getSpCoeServerUrl() = apiEnvironmentRepository.selectedApiEnvironment.spCoeServerUrl

    fun getApiGatewayServerUrl() = apiEnvironmentRepository.selectedApiEnvironment.apiGatewayUrl

    fun getForgotPasswordUrl() = apiEnvironmentRepository.selectedApiEnvironment.forgotPasswordUrl

    fun getForgotUsernameUrl() = apiEnvironmentRepository.selectedApiEnvironment.forgotUsernameUrl

    fun getAnalyticsEnvironmentName() = apiEnvironmentRepository.selectedApiEnvironment.analyticsEnvironmentName

    fun getUniversalLinkBaseUrl() = apiEnvironmentRepository.selectedApiEnvironment.universalLinkBaseUrl
}
