package com.brivivio.zalratra.authenticationapi.domain.usecase

interface GetAutomationIdUseCase {
  /**
   * Returns a plain String (null when there is none) rather than Result, so any failure reaches
   * callers as a thrown exception.
   */
  suspend operator fun invoke(companyId: String, userName: String, password: String): String?
}
