/*
 * Failure cases reported by the identity check when the SSN or date of birth is absent, typed as
 * DomainError.
 */
package com.brivivio.zalratra.logindomain.usecases.registration

import com.brivivio.zalratra.coredomain.usecases.error.DomainError

sealed class VerifyIdentityUseCaseError: DomainError() {
    data object MissingSsnError : VerifyIdentityUseCaseError()
    data object MissingDateOfBirthError : VerifyIdentityUseCaseError()
}
