/*
 * Validation failures from LoginUserUseCase, one object for each blank login field, all typed as
 * DomainError.
 */
package com.brivivio.zalratra.logindomain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.DomainError

sealed class LoginUserUseCaseError : DomainError() {
    data object MissingCompanyIdError : LoginUserUseCaseError()
    data object MissingUserNameError : LoginUserUseCaseError()
    data object MissingPasswordError : LoginUserUseCaseError()
}
