/*
 * Renders one incomplete task per lazy list index, choosing the blocked layout with the blocker's
 * name for Blocked status and the plain layout for any other status, tagged ToComplete.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.TaskStatusUi

/**
 * Each item must be an OnboardingTaskUi; the cast fails for any other element.
 */
internal fun ToCompleteTaskContent(
    items: List<*>,
    onTaskItemClick: (OnboardingTaskUi) -> Unit,
    uiState: OnboardingHomeViewModel.UiState.LoadedEventTasksTower,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val task = items[index] as OnboardingTaskUi
    when (val status = task.status) {
        is TaskStatusUi.Blocked -> ItemBlocked(
            task = task,
            taskSection = OnboardingHomeTestIds.TaskSection.ToComplete,
            onTaskItemClick = onTaskItemClick,
            blockedBy = status.blockedByName,
        )
        else -> Item(
            task = task,
            taskSection = OnboardingHomeTestIds.TaskSection.ToComplete,
            onTaskItemClick = onTaskItemClick,
        )
    }
    // No spacing after the last task of the section
    val lastIndex = uiState.incompleteTasks.indices.last
    if (index != lastIndex) {
        // The bound comes from uiState.incompleteTasks; for two tasks lastIndex is 1, so only
        // index 0 gets spacing.
        Spacing()
    }
}
