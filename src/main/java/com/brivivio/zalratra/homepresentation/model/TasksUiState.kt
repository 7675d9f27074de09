/*
 * Holds task summary counts for a home screen item and reports its position among home screen
 * items.
 */
package com.brivivio.zalratra.homepresentation.model

data class TasksUiState(
    val order: Int,
    val count: Int,
    val tasksToApprove: Int,
    val tasksDueSoon: Int,
    val tasksOverdue: Int,
    val areTasksToApproveVisible: Boolean,
) : HomeScreenItem {

    /**
     * Depends only on count. The other counters do not affect the result.
     */
    fun hasAnyTasks() = count > 0

    override fun itemOrder() = order
}
