/*
 * Passes a login code to the SSO verification repository and returns its result flow. Each failed
 * emission is rewritten into a domain error, and successes pass through unchanged.
 */
package com.brivivio.zalratra.coredomain.usecases.login

import com.brivivio.zalratra.coredata.repository.login.SsoVerificationRepository
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LoginWithCodeUseCase(
    private val ssoVerificationRepository: SsoVerificationRepository,
) {
    operator fun invoke(code: String): Flow<Result<Boolean>> {
        return ssoVerificationRepository.loginWithCode(code).map { result ->
            result.exceptionOrNull()?.let {
                val domainError = it.mapToDomainError()
                return@map Result.failure(domainError)
            }
            result
        }
    }
}
