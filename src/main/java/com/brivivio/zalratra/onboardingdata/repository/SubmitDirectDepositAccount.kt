/*
 * Saves direct deposit bank details for a task: without a bank account id it creates one,
 * otherwise it updates the existing account.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.onboardingdata.models.data.SubmitDirectDepositData
import com.brivivio.zalratra.onboardingdata.models.data.toCreateAccountRequest
import com.brivivio.zalratra.onboardingdata.models.data.toUpdateAccountRequest

internal suspend fun submitDirectDepositAccount(
    data: SubmitDirectDepositData,
    impl: OnboardingRepositoryImpl,
    taskId: String
) {
    if (data.bankAccountId == null) {
        val dto = data.toCreateAccountRequest()
        impl.api.saveDirectDepositBankAccount(taskId, dto)
    } else {
        val userSession = impl.getUserSessionUseCase()
        // With no user session, the update request still goes out, carrying a null person id.
        val dto = data.toUpdateAccountRequest(userSession?.personId)
        impl.api.updateDirectDepositBankAccount(taskId, dto)
    }
}
