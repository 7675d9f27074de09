package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus

class ReinstateTaskUseCase(
    private val onboardingRepository: OnboardingRepository,
) {
    suspend operator fun invoke(taskId: String): Result<Unit> {
        // Reinstating goes through updateTaskStatus, sending the Completed status code instead of Waived.
        return onboardingRepository.updateTaskStatus(taskId, TaskStatus.Completed.statusCode)
    }
}
