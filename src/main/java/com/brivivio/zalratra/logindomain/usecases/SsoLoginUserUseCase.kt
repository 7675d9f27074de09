/*
 * Builds a single sign-on URL for a company by fetching the mobile client id from the login
 * repository and combining it with the selected environment's login base URL. invoke rejects a
 * blank company id before any repository call, then maps a successful fetch through getSsoUrl. An
 * empty URL is thrown as an InvalidDataError inside mapCatching, so it ends up as a failed Result.
 * Every failure is then converted with mapToDomainError before returning.
 */
package com.brivivio.zalratra.logindomain.usecases

import android.net.Uri
import com.brivivio.zalratra.coredata.repository.login.LoginRepository
import com.brivivio.zalratra.coredata.utils.paramsNotEmpty
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.logindomain.model.FetchClientIdUiModel
import timber.log.Timber

class SsoLoginUserUseCase(
    private val loginRepository: LoginRepository,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase
) {

    suspend operator fun invoke(companyId: String): Result<FetchClientIdUiModel> {

        // isBlank also catches whitespace-only input, so " " fails here without touching the
        // repository.
        if (companyId.isBlank()) {
            return Result.failure(SsoLoginUserUseCaseError.MissingCompanyIdError)
        }

        val fetchClientIdUiModel = loginRepository.fetchMobileClientId().mapCatching { fetchClientIdData ->

            val clientId = fetchClientIdData.clientId

            val ssoUrl = getSsoUrl(
                baseUrl = getSelectedApiEnvironmentUseCase.getLoginBaseUrl(),
                companyId = companyId,
                clientId = clientId
            )

            // getSsoUrl returns an empty string when paramsNotEmpty rejects any of its three
            // inputs.
            if (ssoUrl.isNotEmpty()) {
                FetchClientIdUiModel(
                    clientId = clientId,
                    ssoUrl = ssoUrl
                )
            } else {
                // Throwing inside mapCatching turns this into a failed Result instead of escaping
                // invoke.
                throw InvalidDataError(
                    -1,
                    "Response error - company id or client id is null or empty"
                )
            }
        }

        // Any failure, including those from the repository, is converted to a domain error
        return fetchClientIdUiModel.exceptionOrNull()?.let { error ->
            Result.failure<FetchClientIdUiModel>(error.mapToDomainError())
        } ?: fetchClientIdUiModel
    }

    private fun getSsoUrl(baseUrl: String, companyId: String, clientId: String): String {
        if (paramsNotEmpty(baseUrl, companyId, clientId)) {
            // The two path segments are appended after any path already in the base URL, and
            // Uri.Builder encodes the query values, so a company id "a b" is sent encoded.
            val ssoUrl = Uri.parse(baseUrl)
                .buildUpon()
                .appendPath("Mobile")
                .appendPath("SpInitiatedSso")
                .appendQueryParameter("companyId", companyId)
                .appendQueryParameter("clientId", clientId)

            Timber.d("[LoginUserUseCase]::[getSSOUrl]::[${ssoUrl}]")

            return ssoUrl.toString()
        }

        return ""
    }
}
