/*
 * Data for one task row, with two derived flags computed from its priority and progress fields.
 */
package com.brivivio.zalratra.homepresentation.model

import com.brivivio.zalratra.homedata.model.TaskItemAction

data class TaskItemData(
    val id: String,
    val title: String,
    val taskPriority: TaskPriority,
    val taskCategory: TaskCategory,
    val button: TaskButtonItem,
    val mobileRoute: String,
    val webUrl: String?,
    val line1: String? = null,
    val line2: String? = null,
    val line3: String? = null,
    val inProgress: Boolean,
    val actions: List<TaskItemAction>,
    val progressingAction: TaskItemAction? = null,
) {
    /**
     * True if either an action is pending or inProgress is set; for example, a null
     * progressingAction with inProgress true still gives true.
     */
    val isProgressing: Boolean
        get() = progressingAction != null || inProgress

    /**
     * Only Urgent, DueToday and DueOneWeek get a tag; Future, Requested and InProgress do not.
     */
    val shouldShowTag: Boolean
        get() = taskPriority in listOf(
            TaskPriority.DueToday,
            TaskPriority.Urgent,
            TaskPriority.DueOneWeek,
        )
}
