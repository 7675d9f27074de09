/*
 * Declares login by code and login type, with the Boolean outcome wrapped in Result.
 */
package com.brivivio.zalratra.authenticationapi.domain.usecase

import com.brivivio.zalratra.authenticationapi.domain.model.LoginType

interface LoginWithCodeUseCase {
  suspend operator fun invoke(code: String, loginType: LoginType): Result<Boolean>
}
