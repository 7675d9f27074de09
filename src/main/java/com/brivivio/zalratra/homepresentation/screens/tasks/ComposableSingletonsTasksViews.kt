/*
 * Holds one composable lambda that stacks six TaskItemCell rows in a full-size, top-start column,
 * each row fed a differently configured TaskItemData. The items vary in category, priority,
 * action-button label, how many of field1 to field3 are filled, and the actions list: none,
 * MarkCompleted alone, Approve with Deny, or a longer list with repeats. One item also sets
 * completedAt. Each item is wrapped in remember, so the objects survive recomposition of this
 * lambda, and every handler passed to the cells is empty.
 */
package com.brivivio.zalratra.homepresentation.screens.tasks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.homedata.model.TaskItemAction
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.model.TaskButtonItem
import com.brivivio.zalratra.homepresentation.model.TaskCategory
import com.brivivio.zalratra.homepresentation.model.TaskItemData
import com.brivivio.zalratra.homepresentation.model.TaskPriority

internal object ComposableSingletonsTasksViews {
  val lambda1: @Composable () -> Unit = {
    val taskSurveys = remember {
      TaskItemData(
        externalId = "123",
        title = "Employee Engagement Survey",
        priority = TaskPriority.Urgent,
        category = TaskCategory.Surveys,
        actionTitle = TaskButtonItem(R.string.tasks_action_button_survey),
        userId = "",
        "",
        field1 = "Due 9/15/2022",
        isOverdue = false,
        actions = listOf()
      )
    }
    val taskTimeOff = remember {
      // Time-off item that fills field1 and field2 and passes field3 explicitly as null.
      TaskItemData(
        externalId = "123",
        title = "Time Off: Sam Example",
        priority = TaskPriority.DueToday,
        category = TaskCategory.Time,
        actionTitle = TaskButtonItem(R.string.tasks_action_button_review),
        userId = "",
        "",
        field1 = "Vacation - 16 hours",
        field2 = "Mon Oct 17 - Tue Oct 18, 2022",
        field3 = null,
        isOverdue = false,
        actions = listOf()
      )
    }
    val taskExpense = remember {
      // The only item whose actions list is just MarkCompleted, and the only one with three
      // distinct field values.
      TaskItemData(
        externalId = "123",
        title = "Expense report",
        priority = TaskPriority.DueOneWeek,
        category = TaskCategory.Expense,
        actionTitle = TaskButtonItem(R.string.tasks_action_button_review),
        userId = "",
        "",
        field1 = "10/11/2022",
        field2 = "Supplies for Special Event",
        field3 = "$562.88",
        isOverdue = false,
        actions = listOf(TaskItemAction.MarkCompleted)
      )
    }
    val taskPerformanceReviewDue = remember {
      // Offers both Approve and Deny and repeats the same text in all three fields.
      TaskItemData(
        externalId = "123",
        title = "Sign Performance Review: Sam Example",
        priority = TaskPriority.DueToday,
        category = TaskCategory.Performance,
        actionTitle = TaskButtonItem(R.string.tasks_action_button_view),
        userId = "",
        "",
        field1 = "Due 10/16/2022",
        field2 = "Due 10/16/2022",
        field3 = "Due 10/16/2022",
        isOverdue = false,
        actions = listOf(TaskItemAction.Approve, TaskItemAction.Deny)
      )
    }
    val taskPerformanceReviewCompleted = remember {
      // Matches the due review except that field2 and field3 are left out and completedAt is set,
      // here to TaskItemAction.Approve, an action value.
      TaskItemData(
        externalId = "123",
        title = "Sign Performance Review: Sam Example",
        priority = TaskPriority.DueToday,
        category = TaskCategory.Performance,
        actionTitle = TaskButtonItem(R.string.tasks_action_button_view),
        userId = "",
        "",
        field1 = "Due 10/16/2022",
        isOverdue = false,
        actions = listOf(TaskItemAction.Approve, TaskItemAction.Deny),
        completedAt = TaskItemAction.Approve
      )
    }
    val taskPerformanceReviewSubmitting = remember {
      // The only item with isOverdue true. Its actions list holds five entries that repeat Approve
      // and Deny, so duplicate actions reach the cell.
      TaskItemData(
        externalId = "123",
        title = "Sign Performance Review: Sam Example",
        priority = TaskPriority.DueToday,
        category = TaskCategory.Performance,
        actionTitle = TaskButtonItem(R.string.tasks_action_button_view),
        userId = "",
        "",
        field1 = "Due 10/16/2022",
        isOverdue = true,
        actions = listOf(
          TaskItemAction.Approve,
          TaskItemAction.Deny,
          TaskItemAction.Approve,
          TaskItemAction.Deny,
          TaskItemAction.Deny
        )
      )
    }

    Column(
      modifier = Modifier.fillMaxSize(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // TaskItemCell gets positional arguments here: the item, a Boolean, two empty lambdas, and a
      // second Boolean. Across the six calls the first Boolean is true only for the time-off item,
      // and the last only for the final item.
      TaskItemCell(
        taskSurveys,
        false,
        {},
        {},
        false
      )
      TaskItemCell(
        taskTimeOff,
        true,
        {},
        {},
        false
      )
      TaskItemCell(
        taskExpense,
        false,
        {},
        {},
        false
      )
      TaskItemCell(
        taskPerformanceReviewDue,
        false,
        {},
        {},
        false
      )
      TaskItemCell(
        taskPerformanceReviewCompleted,
        false,
        {},
        {},
        false
      )
      // The last Boolean is true only in this call, paired with the overdue item whose actions
      // list has repeats.
      TaskItemCell(
        taskPerformanceReviewSubmitting,
        false,
        {},
        {},
        true
      )
    }
  }
}
