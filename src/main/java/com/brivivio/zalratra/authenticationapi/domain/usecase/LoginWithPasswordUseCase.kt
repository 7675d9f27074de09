/*
 * Declares password login from company ID, user name and password, with LoginResponse wrapped in
 * Result.
 */
package com.brivivio.zalratra.authenticationapi.domain.usecase

import com.brivivio.zalratra.authenticationapi.domain.model.LoginResponse

interface LoginWithPasswordUseCase {
  suspend operator fun invoke(companyId: String, userName: String, password: String): Result<LoginResponse>
}
