/*
 * Renders one pending-approval task per lazy list index with the plain item layout only, tagged
 * PendingApproval, then adds spacing unless it is the last one.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi

internal fun PendingApprovalTaskContent(
    items: List<*>,
    onTaskItemClick: (OnboardingTaskUi) -> Unit,
    uiState: OnboardingHomeViewModel.UiState.LoadedEventTasksTower,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val task = items[index] as OnboardingTaskUi
    Item(
        task = task,
        taskSection = OnboardingHomeTestIds.TaskSection.PendingApproval,
        onTaskItemClick = onTaskItemClick,
    )
    val lastIndex = uiState.pendingApprovalTasks.indices.last
    if (index != lastIndex) {
        // The last index is read from uiState.pendingApprovalTasks, so items must match that
        // list's length for the final task to skip spacing.
        Spacing()
    }
}
