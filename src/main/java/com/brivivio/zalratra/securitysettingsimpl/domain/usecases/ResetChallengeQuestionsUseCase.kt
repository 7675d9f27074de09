package com.brivivio.zalratra.securitysettingsimpl.domain.usecases

public interface ResetChallengeQuestionsUseCase {
  /** Initiates reset of challenge questions for the given [employeeId]. */
  public suspend fun resetChallengeQuestions(companyId: String, employeeId: String): Result<Unit>
}
