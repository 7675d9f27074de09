/*
 * One typed Throwable per missing password-login input, so each case can travel inside a Result
 * failure.
 */
package com.brivivio.zalratra.authenticationapi.domain.usecase

sealed class LoginWithPasswordError : Throwable() {
  data object MissingCompanyIdError: LoginWithPasswordError()
  data object MissingUserNameError: LoginWithPasswordError()
  data object MissingPasswordError: LoginWithPasswordError()
}
