/*
 * Typed Throwable for SSO login when no company ID is given.
 */
package com.brivivio.zalratra.authenticationapi.domain.usecase

sealed class SsoLoginError : Throwable() {
  data object MissingCompanyIdError: SsoLoginError()
}
