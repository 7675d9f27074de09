/*
 * Domain error for SSO login, returned when the company id is blank.
 */
package com.brivivio.zalratra.logindomain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.DomainError

sealed class SsoLoginUserUseCaseError : DomainError() {
    data object MissingCompanyIdError : SsoLoginUserUseCaseError()
}
