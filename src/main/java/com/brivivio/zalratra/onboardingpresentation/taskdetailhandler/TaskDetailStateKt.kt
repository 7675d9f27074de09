/*
 * Builds a TaskDetailState from a task status plus flags, choosing the bottom bar button by a
 * fixed priority. The query helpers accept null. A null state has no button, so it counts as
 * locked. Every other query returns false for a null state.
 */
package com.brivivio.zalratra.onboardingpresentation.taskdetailhandler

import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState.BottomBarButtonType

fun TaskStatus.toTaskDetailState(
    isLocked: Boolean,
    isCompletedReadOnly: Boolean = this == TaskStatus.Completed,
    isWaived: Boolean = this == TaskStatus.Waived,
    isAvailable: Boolean = true,
    isViewOnly: Boolean = false,
    loadedState: LoadedState = LoadedState.Editable,
    forceDisableCompleteButton: Boolean = false
): TaskDetailState {

    // Completed tasks default to read-only, so editing needs the task to be both unlocked and not
    // completed.
    val isEditable = !isLocked && !isCompletedReadOnly

    // First match wins and view-only beats everything. A task that is locked and waived has
    // isEditable false, so it skips Waive and lands on None.
    val buttonType = when {
        isViewOnly -> BottomBarButtonType.None
        !isAvailable -> BottomBarButtonType.Dismiss
        isWaived && isEditable -> BottomBarButtonType.Waive
        isLocked -> BottomBarButtonType.None
        isCompletedReadOnly -> BottomBarButtonType.Edit
        forceDisableCompleteButton -> BottomBarButtonType.CompleteDisabled
        else -> BottomBarButtonType.CompleteEnabled
    }

    return TaskDetailState(
        status = this,
        isEditable = isEditable,
        isViewOnly = isViewOnly,
        isWaived = isWaived,
        bottomBarButtonType = buttonType,
        loadedState = loadedState
    )
}


fun TaskDetailState?.getBottomBarButtonTypeOrNone(): BottomBarButtonType {
    return this?.bottomBarButtonType ?: BottomBarButtonType.None
}

fun TaskDetailState?.isError(): Boolean {
    return this?.loadedState == LoadedState.Error
}

fun TaskDetailState?.isTaskLocked(): Boolean {
    return getBottomBarButtonTypeOrNone() == BottomBarButtonType.None
}

fun TaskDetailState?.isSavingInProgress(): Boolean {
    return this?.loadedState == LoadedState.SavingInProgress
}

/**
 * True when the status is still Waived but the isWaived flag has been turned off.
 */
fun TaskDetailState?.isReinstated(): Boolean {
    return this?.status == TaskStatus.Waived && this.isWaived == false
}

fun TaskDetailState?.isContentEditable(): Boolean {
    return this?.loadedState == LoadedState.Editable && this.isWaived == false && this.isViewOnly == false
}
