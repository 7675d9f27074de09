/*
 * Describes task card state; hasAnyTasks reads only count, so count 0 gives false even when
 * tasksOverdue is 3.
 */
package com.brivivio.zalratra.homeapi.presentation

interface TaskCardUiState {
    val tasksToApprove: Int
    val tasksOverdue: Int
    val tasksDueSoon: Int
    val areTasksToApproveVisible: Boolean
    val count: Int
    val order: Int
    fun hasAnyTasks(): Boolean = count > 0
}
