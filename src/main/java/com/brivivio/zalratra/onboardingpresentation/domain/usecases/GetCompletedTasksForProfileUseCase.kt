package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toApproveStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toTaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toTaskType
import com.brivivio.zalratra.onboardingpresentation.profile.OnboardingTaskProfileUi
import kotlinx.coroutines.coroutineScope

/**
 * Use-case for profile display. Returns only tasks whose status is completed
 * or waived, mapped to [OnboardingTaskProfileUi] and keyed by task type.
 *
 * Operates on the cached task list; returns an empty map when nothing is cached.
 */
class GetCompletedTasksForProfileUseCase(
    private val repository: OnboardingRepository,
) {
    /**
     * Completion is not decided by the raw status alone; requiresApproval and the approve status
     * are passed in when mapping it.
     */
    suspend operator fun invoke(): Map<TaskType, OnboardingTaskProfileUi> =
        coroutineScope {
            val tasks = repository.getCachedTasks() ?: return@coroutineScope emptyMap()
            // associateBy keeps the last task for each type, so when two completed tasks map to
            // one type, only the later in cache order remains.
            tasks
                .filter { dto ->
                    dto.status.toTaskStatus(dto.requiresApproval, dto.approveStatus.toApproveStatus()).isCompletedOrWaived
                }
                .map { dto ->
                    OnboardingTaskProfileUi(
                        taskType = dto.taskContentId.toTaskType(),
                        taskId = dto.eTaskId,
                        taskName = dto.taskHeader,
                    )
                }
                .associateBy { it.taskType }
        }
}
