/*
 * Renders a fixed column of six task cells built from hard-coded TaskItemUiData. The items vary in
 * category, priority, button text resource, optional texts, allowed actions, lastAction and
 * archived flag. Each item is wrapped in remember, so it is built on the first composition and the
 * same instance goes to TaskItemCell on later recompositions. The Column stacks the cells from the
 * top-left in declaration order. Every cell gets empty lambdas for its two callbacks, and only the
 * second and last cells pass true in a boolean slot.
 */
package com.brivivio.zalratra.tasksimpl.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.tasks.R
import com.brivivio.zalratra.tasksapi.domain.model.TaskItemAction
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskButtonItem
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskItemUiData
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskUiCategory
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskUiPriority

internal object ComposableSingletonsTasksViews {
    /**
     * This composable lambda is stored as a val on the object, so one function instance is reused.
     * It takes no parameters and reads no outside state.
     */
    val taskItemCells: @Composable () -> Unit = {
        val surveyTask = remember {
            // This Surveys item sets only title2 among the optional texts and allows no actions.
            TaskItemUiData(
                id = "123",
                title = "Employee Engagement Survey",
                priority = TaskUiPriority.Urgent,
                category = TaskUiCategory.Surveys,
                button = TaskButtonItem(R.string.tasks_action_button_survey),
                firstLine = "",
                secondLine = "",
                title2 = "Due 9/15/2022",
                archived = false,
                allowedActions = emptyList()
            )
        }
        val timeOffTask = remember {
            // This Time item adds body to title2 and leaves label unset, again with no allowed
            // actions.
            TaskItemUiData(
                id = "123",
                title = "Time Off: Jordan Sample",
                priority = TaskUiPriority.DueToday,
                category = TaskUiCategory.Time,
                button = TaskButtonItem(R.string.tasks_action_button_review),
                firstLine = "",
                secondLine = "",
                title2 = "Vacation - 16 hours",
                body = "Mon Oct 17 - Tue Oct 18, 2022",
                archived = false,
                allowedActions = emptyList()
            )
        }

        val expenseTask = remember {
            // This is the only item whose allowedActions holds exactly one entry, MarkComplete. It
            // sets title2, body and label to three different strings.
            TaskItemUiData(
                id = "123",
                title = "Expense report",
                priority = TaskUiPriority.DueOneWeek,
                category = TaskUiCategory.Expense,
                button = TaskButtonItem(R.string.tasks_action_button_review),
                allowedActions = listOf(TaskItemAction.MarkComplete),
                firstLine = "",
                secondLine = "",
                title2 = "10/11/2022",
                body = "Supplies for Special Event",
                label = "$562.88",
                archived = false
            )
        }
        val reviewTask = remember {
            // Both Approve and Deny are allowed, and title2, body and label all hold one identical
            // string.
            TaskItemUiData(
                id = "123",
                title = "Sign Performance Review: Jordan Sample",
                priority = TaskUiPriority.DueToday,
                category = TaskUiCategory.Performance,
                button = TaskButtonItem(R.string.tasks_action_button_view),
                allowedActions = listOf(TaskItemAction.Approve, TaskItemAction.Deny),
                firstLine = "",
                secondLine = "",
                title2 = "Due 10/16/2022",
                body = "Due 10/16/2022",
                label = "Due 10/16/2022",
                archived = false
            )
        }
        val reviewWithActionTask = remember {
            // This matches reviewTask except that it drops body and label and sets lastAction to
            // Approve, which is one of its two allowed actions. It is the only item here with a
            // lastAction.
            TaskItemUiData(
                id = "123",
                title = "Sign Performance Review: Jordan Sample",
                priority = TaskUiPriority.DueToday,
                category = TaskUiCategory.Performance,
                button = TaskButtonItem(R.string.tasks_action_button_view),
                allowedActions = listOf(TaskItemAction.Approve, TaskItemAction.Deny),
                firstLine = "",
                secondLine = "",
                title2 = "Due 10/16/2022",
                archived = false,
                lastAction = TaskItemAction.Approve,
            )
        }
        val reviewManyTask = remember {
            // The action list has five entries with repeats, Approve twice and Deny three times.
            // This is the only item with archived set to true.
            TaskItemUiData(
                id = "123",
                title = "Sign Performance Review: Jordan Sample",
                priority = TaskUiPriority.DueToday,
                category = TaskUiCategory.Performance,
                button = TaskButtonItem(R.string.tasks_action_button_view),
                allowedActions = listOf(
                    TaskItemAction.Approve,
                    TaskItemAction.Deny,
                    TaskItemAction.Approve,
                    TaskItemAction.Deny,
                    TaskItemAction.Deny
                ),
                firstLine = "",
                secondLine = "",
                title2 = "Due 10/16/2022",
                archived = true
            )
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The cells follow declaration order. The second argument is true only for
            // timeOffTask, and the fifth is true only for reviewManyTask below.
            TaskItemCell(surveyTask, false, {}, {}, false)
            TaskItemCell(timeOffTask, true, {}, {}, false)
            TaskItemCell(expenseTask, false, {}, {}, false)
            TaskItemCell(reviewTask, false, {}, {}, false)
            TaskItemCell(reviewWithActionTask, false, {}, {}, false)
            TaskItemCell(reviewManyTask, false, {}, {}, true)
        }
    }
}
