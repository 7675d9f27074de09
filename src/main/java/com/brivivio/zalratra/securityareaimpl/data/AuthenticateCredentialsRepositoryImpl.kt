/*
 * Verifies a password for the current session's user by combining it with the session's company
 * code and user name into a request. It sends that request through the remote API inside apiCall
 * and yields the server's success flag as a Result, while a missing session fails before any
 * network call.
 */
package com.brivivio.zalratra.securityareaimpl.data

import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.securityareaimpl.data.remote.AuthenticateCredentialsApi
import com.brivivio.zalratra.securityareaimpl.data.remote.model.AuthenticateCredentialsRequestDto
import com.brivivio.zalratra.securityareaimpl.domain.usecases.AuthenticateCredentialsUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

internal class AuthenticateCredentialsRepositoryImpl(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val authenticateCredentialsApi: AuthenticateCredentialsApi,
) : AuthenticateCredentialsUseCase {
    override suspend fun authenticateCredentials(
        password: String
    ): Result<Boolean> {
        // A null session returns a failed Result at once, so no request is ever sent without a
        // company code and user name.
        val userSession = getUserSessionUseCase()
            ?: return Result.failure(UserSessionNotFoundException())
        val requestDto = AuthenticateCredentialsRequestDto(
            company = userSession.companyCode,
            userName = userSession.userName,
            password = password
        )
        return apiCall {
            val response = authenticateCredentialsApi.authenticateCredentials(requestDto)
            val responseDto = requireNotNull(response.data) {
                "Response data is null"
            }
            responseDto.success
        }
    }
}
