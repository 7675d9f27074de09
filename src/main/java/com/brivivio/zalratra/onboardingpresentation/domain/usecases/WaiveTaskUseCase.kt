/*
 * Marks a task as waived by sending its status code to the repository; a caller may pass another
 * TaskStatus, whose code is sent instead.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus

class WaiveTaskUseCase(
    private val onboardingRepository: OnboardingRepository,
) {
    suspend operator fun invoke(
        taskId: String,
        taskStatus: TaskStatus = TaskStatus.Waived
    ): Result<Unit> {
        return onboardingRepository.updateTaskStatus(taskId, taskStatus.statusCode)
    }
}
