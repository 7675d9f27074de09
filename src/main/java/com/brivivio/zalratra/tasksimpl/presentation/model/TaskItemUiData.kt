/*
 * Holds the display state of one task row. Its priority decides whether a tag is shown. Progress
 * comes from either the inProgress flag or a pending action.
 */
package com.brivivio.zalratra.tasksimpl.presentation.model

import com.brivivio.zalratra.tasksapi.domain.model.TaskItemAction

data class TaskItemUiData(
    val id: String,
    val title: String,
    val taskPriority: TaskUiPriority,
    val taskCategory: TaskUiCategory,
    val button: TaskButtonItem,
    val mobileRoute: String,
    val webUrl: String?,
    val line1: String? = null,
    val line2: String? = null,
    val line3: String? = null,
    val line4: String? = null,
    val inProgress: Boolean,
    val actions: List<TaskItemAction>,
    val progressingAction: TaskItemAction? = null,
) {
    /**
     * This is true when an action is pending or when the task is marked in progress, so either
     * source alone shows progress.
     */
    val isProgressing
        get() = progressingAction != null || inProgress

    /**
     * Only Urgent, DueToday and DueOneWeek get a tag. Future, Requested and InProgress fall
     * through to false.
     */
    val shouldShowTag
        get() =
            when (taskPriority) {
                TaskUiPriority.DueToday,
                TaskUiPriority.Urgent,
                TaskUiPriority.DueOneWeek,
                -> true

                else -> false
            }
}
