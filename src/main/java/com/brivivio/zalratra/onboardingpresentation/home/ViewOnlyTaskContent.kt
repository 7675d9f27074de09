/*
 * Renders one view-only task per lazy list index with the plain item layout, tagged ViewOnly,
 * never the blocked layout whatever its status.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi

internal fun ViewOnlyTaskContent(
    items: List<*>,
    onTaskItemClick: (OnboardingTaskUi) -> Unit,
    uiState: OnboardingHomeViewModel.UiState.LoadedEventTasksTower,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val task = items[index] as OnboardingTaskUi
    Item(
        task = task,
        taskSection = OnboardingHomeTestIds.TaskSection.ViewOnly,
        onTaskItemClick = onTaskItemClick,
    )
    val lastIndex = uiState.viewOnlyTasks.indices.last
    if (index != lastIndex) {
        // With four viewOnlyTasks, lastIndex is 3, so indices 0 to 2 get spacing below them.
        Spacing()
    }
}
