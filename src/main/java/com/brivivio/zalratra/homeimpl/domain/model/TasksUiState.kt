/*
 * Carries task counts and the approvals visibility flag through the shared task card contract, and
 * sorts among home items by order.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import com.brivivio.zalratra.homeapi.presentation.TaskCardUiState

data class TasksUiState(
    override val order: Int,
    override val count: Int,
    override val tasksToApprove: Int,
    override val tasksDueSoon: Int,
    override val tasksOverdue: Int,
    override val areTasksToApproveVisible: Boolean,
) : HomeScreenItem, TaskCardUiState {

    override fun itemOrder(): Int = order
}
