/*
 * Builds the direct deposit form for a task. It fetches the remote task data and the locally saved
 * draft values at the same time, then merges them. The task status comes from the remote status,
 * approval flag and approval status. Drafts replace the remote bank account only while the task is
 * not started. A failed remote fetch becomes the returned failure.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.OnboardingDirectDepositForm
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.model.mapToUiState
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toAccount
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toApproveStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toTaskStatus

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class FetchDirectDepositFormUseCase(val repository: OnboardingRepository) {

    suspend operator fun invoke(taskId: String): Result<OnboardingDirectDepositForm> = coroutineScope {
        // kick off async, collect results
        val remoteDataAsync = async {
            repository.fetchDirectDepositData(
                taskId = taskId,
                includeAccountNumber = false
            )
        }
        val draftValuesAsync = async { repository.getDraftValues(taskId) }
        // If either call throws, coroutineScope cancels the other and rethrows, so the
        // getCompleted calls below run only after both succeeded.
        awaitAll(remoteDataAsync, draftValuesAsync)
        val remoteData = remoteDataAsync.getCompleted()
        val draftValues = draftValuesAsync.getCompleted()
        remoteData.map { dto ->
            val taskStatus = dto.eventTask.status.toTaskStatus(
                requiresApproval = dto.eventTask.requiresApproval,
                approveStatus = dto.eventTask.approveStatus.toApproveStatus()
            )
            // For example, drafts present with NotStarted give the draft account. Empty drafts or
            // any other status fall back to the remote account, which may be null.
            val account =
                draftValues.takeIf { it.isNotEmpty() && taskStatus == TaskStatus.NotStarted }?.toAccount()
                    ?: dto.bankAccount?.mapToUiState()
            OnboardingDirectDepositForm(
                taskStatus = taskStatus,
                account = account,
                taskInstructions = dto.eventTask.taskInstructions
            )
        }
    }
}
