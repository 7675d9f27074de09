/*
 * Renders one completed task per lazy list index, using the blocked layout with the blocker's name
 * when the status is Blocked and the plain layout otherwise, tagged Completed.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.TaskStatusUi

internal fun CompletedTaskContent(
    items: List<*>,
    onTaskItemClick: (OnboardingTaskUi) -> Unit,
    uiState: OnboardingHomeViewModel.UiState.LoadedEventTasksTower,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val task = items[index] as OnboardingTaskUi
    when (val status = task.status) {
        is TaskStatusUi.Blocked -> ItemBlocked(
            task = task,
            taskSection = OnboardingHomeTestIds.TaskSection.Completed,
            onTaskItemClick = onTaskItemClick,
            blockedBy = status.blockedByName,
        )
        else -> Item(
            task = task,
            taskSection = OnboardingHomeTestIds.TaskSection.Completed,
            onTaskItemClick = onTaskItemClick,
        )
    }
    val lastIndex = uiState.completeTasks.indices.last
    if (index != lastIndex) {
        // The last index comes from uiState.completeTasks, not items, so both must have the same
        // length; with three tasks, indices 0 and 1 get spacing and 2 does not.
        Spacing()
    }
}
