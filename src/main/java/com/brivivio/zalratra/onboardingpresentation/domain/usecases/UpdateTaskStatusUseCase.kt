/*
 * Sets a task's status through the repository. It sends the status code of the given TaskStatus
 * and returns the repository's Result as it is.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus

class UpdateTaskStatusUseCase(
    private val onboardingRepository: OnboardingRepository
) {

    suspend operator fun invoke(taskId: String, taskStatus: TaskStatus): Result<Unit> {
        return onboardingRepository.updateTaskStatus(taskId, taskStatus.statusCode)
    }
}
