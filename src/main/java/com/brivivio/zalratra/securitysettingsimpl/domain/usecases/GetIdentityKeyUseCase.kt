package com.brivivio.zalratra.securitysettingsimpl.domain.usecases

internal interface GetIdentityKeyUseCase {
  /** Retrieves the identity key for the specified company and employee. */
  suspend fun getIdentityKey(companyId: String, employeeId: String): Result<String?>
}
