package com.brivivio.zalratra.homedomain.usecases

import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.homedata.model.TaskItemResponse
import com.brivivio.zalratra.homedata.repository.TasksRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Use case to get the list of tasks.
 *
 * This class retrieves tasks from the [TasksRepository] and applies a feature flag check.
 * If the feature flag [FeatureFlag.TasksQuickActions] is disabled, the quick actions
 * within each task will be removed.
 *
 * @property tasksRepository The repository to fetch tasks from.
 * @property isFeatureFlagEnabledUseCase The use case to check if a feature flag is enabled.
 */
class GetTasksUseCase(
    private val tasksRepository: TasksRepository,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
) {
    /**
     * Executes the use case to retrieve a flow of tasks.
     *
     * @return A [Flow] emitting a list of [TaskItemResponse]. If the feature flag for quick actions
     * is disabled, the `quickActions` list within each task will be empty.
     */
    operator fun invoke(): Flow<List<TaskItemResponse>> = tasksRepository.getTasks()
        .map {
            // Remove quick actions if the feature flag is disabled
            if (!isFeatureFlagEnabledUseCase(FeatureFlag.TasksQuickActions)) {
                // The flag is read inside map, so it is checked again for every list the
                // repository emits. A flag change applies from the next emission. Each task is
                // copied with only quickActions cleared.
                it.map { taskItem ->
                    taskItem.copy(
                        quickActions = emptyList(),
                    )
                }
            } else {
                // With the flag enabled, the emitted list passes through unchanged.
                it
            }
        }
}
