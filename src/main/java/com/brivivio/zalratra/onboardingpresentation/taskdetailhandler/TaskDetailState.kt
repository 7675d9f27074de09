/*
 * Immutable snapshot of a task detail screen: its status, editability, waive flag, load phase and
 * the bottom bar button to show.
 */
package com.brivivio.zalratra.onboardingpresentation.taskdetailhandler

import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus

data class TaskDetailState(
    val status: TaskStatus,
    val isEditable: Boolean = false,
    val isViewOnly: Boolean = false,
    val isWaived: Boolean = false,
    val bottomBarButtonType: BottomBarButtonType = BottomBarButtonType.None,
    val loadedState: LoadedState,
) {
    /**
     * Chosen by TaskStatus.toTaskDetailState; getBottomBarButtonTypeOrNone reads a null state as
     * None.
     */
    enum class BottomBarButtonType {
        None, // Locked, view-only
        Edit, // Completed, read-only
        CompleteEnabled, // Editable
        CompleteDisabled, // Complete button forced disabled
        Waive, // Waived
        Dismiss // Not available
    }
}
