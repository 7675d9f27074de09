package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus

class ReinstateTaskUseCase(
    private val onboardingRepository: OnboardingRepository,
) {
    suspend operator fun invoke(taskId: String): Result<Unit> {
        // Reinstating goes through waiveTask, sending the Completed status code instead of Waived.
        return onboardingRepository.waiveTask(taskId, TaskStatus.Completed.statusCode)
    }
}
