/*
 * Runs code-based login through the repository, passing a success through unchanged and converting
 * a failure's exception with mapToDomainError.
 */
package com.brivivio.zalratra.authenticationimpl.domain

import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.authenticationapi.domain.usecase.LoginWithCodeUseCase
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError

internal class LoginWithCodeUseCaseImpl(
    private val loginRepository: LoginRepository,
) : LoginWithCodeUseCase {

    /**
     * The return inside onFailure leaves invoke early with the mapped failure. onFailure returns
     * its receiver, so without that return the raw, unmapped failure would be returned.
     */
    override suspend operator fun invoke(
        code: String,
        loginType: LoginType,
    ): Result<Boolean> =
        loginRepository.loginWithCode(code, loginType)
            .onFailure { error -> return Result.failure(error.mapToDomainError()) }
}
