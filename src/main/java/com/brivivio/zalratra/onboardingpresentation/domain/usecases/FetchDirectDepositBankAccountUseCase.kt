/*
 * Loads the direct deposit data for one task with the account number included, then turns its bank
 * account into the UI account model while keeping any failure in the Result.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.directdeposit.Account
import com.brivivio.zalratra.onboardingpresentation.domain.model.mapToUiState

class FetchDirectDepositBankAccountUseCase(private val repository: OnboardingRepository) {
    suspend operator fun invoke(taskId: String): Result<Account?> {
        // If the payload has no bank account, the result is a success holding null rather than a
        // failure.
        return repository
            .fetchDirectDepositData(taskId = taskId, includeAccountNumber = true)
            .map { it.bankAccount?.mapToUiState() }
    }
}
