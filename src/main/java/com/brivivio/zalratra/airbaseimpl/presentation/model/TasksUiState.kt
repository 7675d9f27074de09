/*
 * Implements TaskCardUiState as a data class, so the card's order, task counts and
 * approval-visibility flag get value equality and copy.
 */
package com.brivivio.zalratra.airbaseimpl.presentation.model

import com.brivivio.zalratra.homeapi.presentation.TaskCardUiState

data class TasksUiState(
    override val order: Int,
    override val count: Int,
    override val tasksToApprove: Int,
    override val tasksDueSoon: Int,
    override val tasksOverdue: Int,
    override val areTasksToApproveVisible: Boolean,
) : TaskCardUiState
