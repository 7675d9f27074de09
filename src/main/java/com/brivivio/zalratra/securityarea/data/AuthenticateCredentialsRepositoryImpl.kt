/*
 * Checks a password against the remote credentials endpoint for the stored user session, sending
 * the session's company code and user name with it, and returns the response's success flag
 * through apiCall.
 */
package com.brivivio.zalratra.securityarea.data

import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.securityarea.data.remote.AuthenticateCredentialsApi
import com.brivivio.zalratra.securityarea.data.remote.model.AuthenticateCredentialsRequestDto
import com.brivivio.zalratra.securityarea.domain.usecases.AuthenticateCredentialsUseCase

internal class AuthenticateCredentialsRepositoryImpl(
    private val userSessionRepository: UserSessionRepository,
    private val authenticateCredentialsApi: AuthenticateCredentialsApi,
) : AuthenticateCredentialsUseCase {
    override suspend fun authenticateCredentials(password: String): Result<Boolean> {
        // Without a stored session there is no company or user name to send, so this fails before
        // any network call is made.
        val userSession = userSessionRepository.getUserSession()
            ?: return Result.failure(UserSessionNotFoundException())

        val request = AuthenticateCredentialsRequestDto(
            company = userSession.companyCode,
            userName = userSession.userName,
            password = password,
        )

        // A null data payload throws IllegalArgumentException inside the apiCall block; otherwise
        // the block yields the response's success flag.
        return apiCall {
            requireNotNull(authenticateCredentialsApi.authenticateCredentials(request).data) {
                "Response data is null"
            }.success
        }
    }
}
