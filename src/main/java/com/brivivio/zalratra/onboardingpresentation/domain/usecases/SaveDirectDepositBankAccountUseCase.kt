/*
 * Submits a direct-deposit bank account for a task by converting the presentation Account into
 * repository submit data with the draft analytics attached. The repository's Result is returned
 * unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.DraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingdata.models.data.SubmitDirectDepositData
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.directdeposit.Account
import com.brivivio.zalratra.onboardingpresentation.directdeposit.AccountType

class SaveDirectDepositBankAccountUseCase(
    private val onboardingRepository: OnboardingRepository
) {
    suspend operator fun invoke(
        taskId: String,
        account: Account,
        draftValuesAnalyticsData: DraftValuesAnalyticsData
    ): Result<Unit> {
        return onboardingRepository.submitDirectDepositAccount(
            taskId,
            account.toSubmitData(draftValuesAnalyticsData)
        )
    }

    /**
     * An empty account number is sent as null. All other account fields are copied as they are.
     */
    private fun Account.toSubmitData(draftValueAnalyticData: DraftValuesAnalyticsData): SubmitDirectDepositData =
        SubmitDirectDepositData(
            accountNumber = number.takeIf { it.isNotEmpty() },
            accountType = mapAccountType(type),
            routingNumber = routingNumber,
            nameOnAccount = name,
            nickname = nickname,
            bankAccountId = id,
            draftValuesAnalyticsData = draftValueAnalyticData
        )

    /**
     * A null type reaches error(), which throws IllegalStateException out of invoke instead of
     * producing a failed Result, so callers must pass an account with a type set.
     */
    private fun mapAccountType(type: AccountType?): SubmitDirectDepositData.AccountType =
        when (type) {
            AccountType.Savings -> SubmitDirectDepositData.AccountType.Savings
            AccountType.Checking -> SubmitDirectDepositData.AccountType.Checking
            // The presentation Pay type is submitted as PayCard.
            AccountType.Pay -> SubmitDirectDepositData.AccountType.PayCard
            null -> error("Cannot happen")
        }
}
