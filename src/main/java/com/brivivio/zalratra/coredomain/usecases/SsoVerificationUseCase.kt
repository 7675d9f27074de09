/*
 * Builds the single sign-on URL for a company by turning each client-id result from the repository
 * into a URL result. For every emission, the client id and the login base URL are joined with the
 * company id into a Mobile/SpInitiatedSso link with both ids as query parameters. Any failure
 * along the way, including an empty URL, becomes a failed result whose error is mapped to a domain
 * error.
 */
package com.brivivio.zalratra.coredomain.usecases

import android.net.Uri
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.login.SsoVerificationRepository
import com.brivivio.zalratra.coredata.utils.paramsNotEmpty
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SsoVerificationUseCase(
    private val ssoVerificationRepository: SsoVerificationRepository,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase
) {
    suspend operator fun invoke(companyId: String): Flow<Result<String>> =
        ssoVerificationRepository.fetchMobileClientId().map { clientIdResult ->
            runCatching {
                // getOrThrow rethrows a failed fetch, so runCatching records it as this emission's
                // failure.
                val clientId = clientIdResult.getOrThrow().clientId
                val baseUrl = getSelectedApiEnvironmentUseCase.getLoginBaseUrl()
                val ssoUrl = getSsoUrl(baseUrl, companyId, clientId)
                // getSsoUrl yields an empty string when paramsNotEmpty rejects its inputs, and
                // that case is logged and turned into an InvalidDataError.
                if (ssoUrl.isEmpty()) {
                    Logger.error(
                        "SSO Url for companyId: $companyId and clientId: $clientId is empty",
                        LogCategory.Authentication
                    )
                    throw InvalidDataError(
                        errorReason = "empty_sso_url"
                    )
                }
                ssoUrl
            }.let { result ->
                result.exceptionOrNull()?.let { Result.failure<String>(it.mapToDomainError()) } ?: result
            }
        }

    private fun getSsoUrl(baseUrl: String, companyId: String, clientId: String) =
        if (paramsNotEmpty(baseUrl, companyId, clientId)) {
            Uri.parse(baseUrl).buildUpon()
                .appendPath("Mobile")
                .appendPath("SpInitiatedSso")
                .appendQueryParameter("companyId", companyId)
                .appendQueryParameter("clientId", clientId)
                .toString()
        } else ""
}
