/*
 * Validates credentials and hands login to the repository, returning Result values whose failures
 * are domain errors. Password login rejects blank fields before any repository call. IdP login
 * logs a failure and remaps it, and passes a success through unchanged.
 */
package com.brivivio.zalratra.logindomain.usecases

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.login.LoginRepository
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.logindomain.model.LoginResponseUiModel
import com.brivivio.zalratra.logindomain.model.mapToLoginResponseUi

class LoginUserUseCase(
    private val loginRepository: LoginRepository,
) {
    /**
     * All three values must be non-blank, and isBlank also treats whitespace-only input such as "
     * " as missing.
     */
    suspend fun loginWithPassword(
        companyId: String,
        userName: String,
        password: String,
    ): Result<LoginResponseUiModel> {
        // Checks run in order and stop at the first match, so a blank companyId and a blank
        // userName together yield only MissingCompanyIdError.
        return when {
            companyId.isBlank() -> Result.failure(
                LoginUserUseCaseError.MissingCompanyIdError,
            )

            userName.isBlank() -> Result.failure(
                LoginUserUseCaseError.MissingUserNameError,
            )

            password.isBlank() -> Result.failure(
                LoginUserUseCaseError.MissingPasswordError,
            )

            else -> loginRepository.loginUser(
                companyId,
                userName,
                password,
                true,
            ).fold(
                onSuccess = { Result.success(it.mapToLoginResponseUi()) },
                onFailure = { Result.failure(it.mapToDomainError()) },
            )
        }
    }

    suspend fun loginIdp(
        code: String,
    ): Result<Boolean> {
        val result = loginRepository.loginIdp(
            code,
        )

        // On failure the raw error is logged as a warning and returned after conversion with
        // mapToDomainError; a success needs no conversion.
        result.exceptionOrNull()?.let {
            Logger.warning("[LoginUserUseCase]::[loginIdp]::[$it]", LogCategory.Authentication)
            return Result.failure(it.mapToDomainError())
        }

        return result
    }
}
