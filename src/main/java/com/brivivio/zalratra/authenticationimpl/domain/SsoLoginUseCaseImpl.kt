/*
 * Builds the single-sign-on URL for a company. A blank company id is tracked as a login-failed
 * analytics event and rejected at once. Otherwise the mobile client id from the repository is
 * combined with the login base URL of the selected API environment. An empty built URL becomes an
 * InvalidDataError. Every failure on this path is mapped to a domain error, then tracked, logged
 * as a warning and returned.
 */
package com.brivivio.zalratra.authenticationimpl.domain

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.authenticationapi.domain.usecase.SsoLoginError
import com.brivivio.zalratra.authenticationapi.domain.usecase.SsoLoginUseCase
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.utils.paramsNotEmpty
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.logindomain.model.analytics.LoginAnalyticsEvent

internal class SsoLoginUseCaseImpl(
    private val loginRepository: LoginRepository,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : SsoLoginUseCase {

    override suspend operator fun invoke(companyId: String): Result<String> {
        if (companyId.isBlank()) {
            trackAnalyticsActionUseCase(LoginAnalyticsEvent.createLoginFailed(SsoLoginError.MissingCompanyIdError))
            return Result.failure(SsoLoginError.MissingCompanyIdError)
        }

        // mapCatching turns the InvalidDataError thrown below, or any exception from
        // getLoginBaseUrl, into a failed Result. That sends it through the same onFailure handling
        // as a failed client-id fetch.
        return loginRepository
            .fetchMobileClientId()
            .mapCatching { clientId ->
                val ssoUrl = getSsoUrl(
                    baseUrl = getSelectedApiEnvironmentUseCase.getLoginBaseUrl(),
                    companyId = companyId,
                    clientId = clientId,
                )
                // getSsoUrl returns an empty string when paramsNotEmpty rejects its inputs, and
                // that case is reported as an invalid login URL.
                if (ssoUrl.isNotEmpty()) {
                    ssoUrl
                } else {
                    throw InvalidDataError(errorReason = "invalidLoginUrl")
                }
            }.onFailure { error ->
                with(error.mapToDomainError()) {
                    trackAnalyticsActionUseCase(LoginAnalyticsEvent.createLoginFailed(this))
                    Logger.warning("SsoLoginUseCaseImpl#invoke, onFailure: ${error.message}", LogCategory.Authentication)
                    // This return exits invoke with the mapped error rather than the raw one that
                    // onFailure would otherwise pass on.
                    return Result.failure(this)
                }
            }
    }

    /**
     * Example: baseUrl "b", companyId "c1", clientId "42" gives
     * "b/Mobile/SpInitiatedSso?companyId=c1&clientId=42". A base URL that already ends in "/" gets
     * no second slash.
     */
    private fun getSsoUrl(baseUrl: String, companyId: String, clientId: String): String {
        if (paramsNotEmpty(baseUrl, companyId, clientId)) {
            val builder = StringBuilder(baseUrl).apply {
                if (!baseUrl.endsWith("/")) {
                    append("/")
                }
                append("Mobile/SpInitiatedSso")
                append("?companyId=")
                append(companyId)
                append("&clientId=")
                append(clientId)
            }
            return builder.toString()
        }
        return ""
    }
}
