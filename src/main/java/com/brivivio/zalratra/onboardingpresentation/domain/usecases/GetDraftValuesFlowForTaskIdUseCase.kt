/*
 * Exposes a task's drafted fields as a stream by passing the repository's flow straight through.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import kotlinx.coroutines.flow.Flow

/**
 * Returns a [Flow] of the drafted [TaskField]s for a task.
 */
class GetDraftValuesFlowForTaskIdUseCase(
    private val onboardingRepository: OnboardingRepository,
) {
    /**
     * This is not a suspend function because it only returns the Flow; values arrive when a caller
     * collects it.
     */
    operator fun invoke(taskId: String): Flow<List<TaskField<*>>> {
        return onboardingRepository.getDraftValuesFlow(taskId)
    }
}
