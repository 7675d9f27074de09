/*
 * Declares SSO login by company ID, with a String wrapped in Result.
 */
package com.brivivio.zalratra.authenticationapi.domain.usecase

interface SsoLoginUseCase {
  suspend operator fun invoke(companyId: String): Result<String>
}
