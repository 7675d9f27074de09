/*
 * Checks a user's credentials by running a login through the repository and reducing its response
 * to one of two success shapes: a finished session, or a login URL with its session id. Any
 * failure is rewrapped through mapToDomainError, so callers receive domain errors.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.login.LoginRepository
import com.brivivio.zalratra.coredata.repository.login.LoginResponse
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError

class ConfirmPasswordUseCase(
    private val loginRepository: LoginRepository,
) {
    suspend operator fun invoke(
        companyId: String,
        userName: String,
        password: String,
    ): Result<Success> {
        val result = loginRepository.loginUser(
            companyId,
            userName,
            password,
            false,
        ).map { loginResponse ->
            when (loginResponse) {
                is LoginResponse.LoginUserSession -> Success.UserSession
                is LoginResponse.LoginUrl -> Success.LoginUrl(loginResponse.loginUrl, loginResponse.loginSessionId)
            }
        }

        // Only the failure side is remapped, and a successful result passes through unchanged.
        return result.exceptionOrNull()
            ?.let { Result.failure(it.mapToDomainError()) }
            ?: result
    }

    sealed interface Success {
        data object UserSession : Success
        data class LoginUrl(
            val loginUrl: String,
            val loginSessionId: String,
        ) : Success
    }
}
