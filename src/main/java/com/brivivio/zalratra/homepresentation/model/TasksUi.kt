/*
 * Turns a list of task responses into the loaded state of the tasks screen, splitting
 * supervisor-review tasks into their own tab when the user is a supervisor. Each tab is built by
 * sorting the tasks, mapping each to a TaskItemData, dropping Generic ones, and then placing each
 * into exactly one section by its in-progress flag or due-date priority. Every task's priority is
 * measured against one shared "today at midnight" instant. The file also maps response categories
 * to UI categories and button labels, and quick actions to icon and label resources.
 */
package com.brivivio.zalratra.homepresentation.model

import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.formatMixedUTCToInstant
import com.brivivio.zalratra.base.toMidnight
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.homedata.model.TaskCategoryResponse
import com.brivivio.zalratra.homedata.model.TaskItemAction
import com.brivivio.zalratra.homedata.model.TaskItemResponse
import com.brivivio.zalratra.homepresentation.R as HomeR
import com.brivivio.zalratra.homepresentation.screens.tasks.TasksViewModel
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.toLocalDateTime

fun List<TaskItemResponse>.mapToTasksScreenStateUi(
    isSupervisor: Boolean,
    areQuickActionsEnabled: Boolean
): TasksViewModel.UiState {
    // Taken once per call, so every task in both tabs is compared against the same reference
    // instant.
    val todayMidnight = Clock.System.now().toMidnight()
    val tasksData: TabSectionData
    val reviewTasksData: TabSectionData?

    if (isSupervisor) {
        // For supervisors, tasks are partitioned on isSupervisorTask: review tasks go to
        // reviewTasksData and the rest go to tasksData. Each task lands in exactly one tab.
        reviewTasksData = mapToTabSectionData(
            filter { it.isSupervisorTask },
            todayMidnight,
            areQuickActionsEnabled
        )
        tasksData = mapToTabSectionData(
            filter { !it.isSupervisorTask },
            todayMidnight,
            areQuickActionsEnabled
        )
    } else {
        // Non-supervisors get every task in one tab, and reviewTasksData stays null.
        tasksData = mapToTabSectionData(this, todayMidnight, areQuickActionsEnabled)
        reviewTasksData = null
    }

    return TasksViewModel.UiState.Loaded(
        isSupervisor = isSupervisor,
        tasksData = tasksData,
        reviewTasksData = reviewTasksData,
    )
}

private fun mapToTabSectionData(
    items: List<TaskItemResponse>,
    todayMidnight: Instant,
    areQuickActionsEnabled: Boolean
): TabSectionData {

    // Sorting happens before mapping, and the later filters keep list order. Every section is
    // therefore ordered by due date, with ties broken by created date.
    val comparator = compareBy<TaskItemResponse> { it.dueDate }
        .thenBy { it.createdDate }

    val sortedItems = items.sortedWith(comparator)
    val mapItems = sortedItems.map {
        val taskCategory = mapTaskCategory(it.taskCategory)
        // The result can be null. A null due date leaves formattedDueDate null and makes the
        // priority Requested.
        val dueDate = it.dueDate.formatMixedUTCToInstant()
        // mobileRoute takes the task's mobileRoute and falls back on url. inProgress is set only
        // when quick actions are on and the task has an actionType.
        TaskItemData(
            id = it.id,
            title = it.text,
            taskPriority = calculateTaskPriority(dueDate, todayMidnight),
            taskCategory = taskCategory,
            button = mapTaskButton(taskCategory),
            mobileRoute = it.mobileRoute ?: it.url,
            webUrl = it.webUrl,
            formattedDueDate = dueDate?.toLocalDateTime(TimeZone.UTC)
                ?.date?.format("MM-dd-yyyy"),
            subText = it.text2,
            subText2 = it.text3,
            inProgress = areQuickActionsEnabled && it.actionType != null,
            actions = it.actions
        )
    }

    // Generic tasks are dropped here, so they appear in no section and are left out of
    // count.
    val filteredItems = mapItems.filter { it.taskCategory != TaskCategory.Generic }

    // When quick actions are off, inProgress is false for every item, so the in-progress section
    // is null and all remaining items go to the priority sections.
    val inProgressItems = if (areQuickActionsEnabled) {
        filteredItems.filter { it.inProgress }
    } else {
        emptyList()
    }
    val eligibleForSectionPlacement = if (areQuickActionsEnabled) {
        filteredItems.filter { !it.inProgress }
    } else {
        filteredItems
    }

    // Each item has exactly one priority, so these five filters split the eligible items without
    // overlap.
    val requestedItems = eligibleForSectionPlacement.filter { it.taskPriority == TaskPriority.Requested }
    val urgentItem = eligibleForSectionPlacement.filter { it.taskPriority == TaskPriority.Urgent }
    val notDueItems = eligibleForSectionPlacement.filter { it.taskPriority == TaskPriority.Future }
    val dueWeekItems = eligibleForSectionPlacement.filter { it.taskPriority == TaskPriority.DueOneWeek }
    val dueTodayItems = eligibleForSectionPlacement.filter { it.taskPriority == TaskPriority.DueToday }

    return TabSectionData(
        count = filteredItems.size,
        inProgress = createTaskSection(inProgressItems, TaskPriority.InProgress),
        overdue = createTaskSection(urgentItem, TaskPriority.Urgent),
        dueToday = createTaskSection(dueTodayItems, TaskPriority.DueToday),
        dueOneWeek = createTaskSection(dueWeekItems, TaskPriority.DueOneWeek),
        future = createTaskSection(notDueItems, TaskPriority.Future),
        requested = createTaskSection(requestedItems, TaskPriority.Requested),
    )
}

/**
 * Returns null instead of an empty section, so a tab with no items of a kind has no section object
 * for it.
 */
private fun createTaskSection(items: List<TaskItemData>, taskType: TaskPriority) =
    if (items.isNotEmpty()) {
        TaskSectionData(
            taskType = taskType,
            items = items,
            count = items.size,
        )
    } else {
        null
    }


/**
 * Example: a task due 3 days after today's midnight gives daysBetween 3, which is DueOneWeek. A
 * task due 8 days out is Future. Any negative value is Urgent, which becomes the overdue section.
 */
private fun calculateTaskPriority(dueDate: Instant?, todayMidnight: Instant): TaskPriority {
    if (dueDate == null) return TaskPriority.Requested
    val today = todayMidnight
    // Whole days are counted in the device's current time zone. The displayed date, by contrast,
    // is formatted in UTC.
    val daysBetween = today.daysUntil(dueDate, TimeZone.currentSystemDefault())
    return when {
        daysBetween > 7 -> TaskPriority.Future
        daysBetween in 1..7 -> TaskPriority.DueOneWeek
        daysBetween == 0 -> TaskPriority.DueToday
        else -> TaskPriority.Urgent
    }
}

private fun mapTaskCategory(category: TaskCategoryResponse): TaskCategory {
    // This when has no else branch, so it must list every TaskCategoryResponse value to compile.
    return when (category) {
        TaskCategoryResponse.Learning -> TaskCategory.Learning
        TaskCategoryResponse.Surveys -> TaskCategory.Surveys
        TaskCategoryResponse.Pay -> TaskCategory.Pay
        TaskCategoryResponse.Time -> TaskCategory.Time
        TaskCategoryResponse.Impressions -> TaskCategory.Impressions
        TaskCategoryResponse.Expense -> TaskCategory.Expense
        TaskCategoryResponse.Performance -> TaskCategory.Performance
        TaskCategoryResponse.Community -> TaskCategory.Community
        TaskCategoryResponse.Generic -> TaskCategory.Generic
        TaskCategoryResponse.Recruiting -> TaskCategory.Recruiting
        TaskCategoryResponse.Workflows -> TaskCategory.Workflows
    }
}

private fun mapTaskButton(category: TaskCategory): TaskButtonItem = TaskButtonItem(
    when (category) {
        TaskCategory.Surveys -> HomeR.string.tasks_action_button_survey
        TaskCategory.Learning -> HomeR.string.tasks_action_button_training
        TaskCategory.Generic -> HomeR.string.tasks_action_button_review
        else -> HomeR.string.tasks_action_button_view
    }
)

val TaskItemAction.iconRes: Int?
    get() = when (this) {
        // MarkCompleted and Approve use the same checkmark icon. Any other action has no icon and
        // yields null.
        TaskItemAction.MarkCompleted -> R.drawable.ic_checkmark_not_filled
        TaskItemAction.Approve -> R.drawable.ic_checkmark_not_filled
        TaskItemAction.Deny -> R.drawable.ic_deny
        else -> null
    }

val TaskItemAction.stringRes: Int?
    get() = when (this) {
        // Any action not listed here yields null.
        TaskItemAction.MarkCompleted -> HomeR.string.tasks_quick_actions_mark_completed
        TaskItemAction.Approve -> HomeR.string.tasks_quick_actions_approve
        TaskItemAction.Deny -> HomeR.string.tasks_quick_actions_deny
        else -> null
    }
