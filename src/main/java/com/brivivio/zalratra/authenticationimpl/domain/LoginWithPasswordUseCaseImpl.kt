/*
 * Validates password-login input and then forwards it to the repository. Each blank field
 * short-circuits with its own LoginWithPasswordError before any repository call. Repository
 * failures are converted with mapToDomainError before they are returned.
 */
package com.brivivio.zalratra.authenticationimpl.domain

import com.brivivio.zalratra.authenticationapi.domain.model.LoginResponse
import com.brivivio.zalratra.authenticationapi.domain.usecase.LoginWithPasswordError
import com.brivivio.zalratra.authenticationapi.domain.usecase.LoginWithPasswordUseCase
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError

internal class LoginWithPasswordUseCaseImpl(
    private val loginRepository: LoginRepository,
) : LoginWithPasswordUseCase {

    override suspend operator fun invoke(
        companyId: String,
        userName: String,
        password: String,
    ): Result<LoginResponse> {
        // The checks run in the order company id, user name, password, so with all three blank
        // only MissingCompanyIdError is returned. isBlank also treats whitespace-only input such
        // as "  " as missing.
        if (companyId.isBlank()) {
            return Result.failure(LoginWithPasswordError.MissingCompanyIdError)
        }
        if (userName.isBlank()) {
            return Result.failure(LoginWithPasswordError.MissingUserNameError)
        }
        if (password.isBlank()) {
            return Result.failure(LoginWithPasswordError.MissingPasswordError)
        }

        // The early return inside onFailure swaps the raw repository error for the mapped domain
        // error, while a success passes through as is.
        return loginRepository.loginUser(companyId, userName, password, invalidateRefreshToken = true)
            .onFailure { error -> return Result.failure(error.mapToDomainError()) }
    }
}
