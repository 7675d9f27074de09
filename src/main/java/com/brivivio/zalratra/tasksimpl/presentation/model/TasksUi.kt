/*
 * Converts domain tasks into the loaded state of the tasks screen. The entry extension splits
 * tasks by supervisor role and passes each group to mapToTabSectionData. That function sorts the
 * tasks and maps each one to TaskItemUiData, taking its category, button label and a priority from
 * the due date against one shared UTC today. It then drops Generic tasks and buckets the rest into
 * sections, and createTaskSection turns empty buckets into null. Two extension properties supply
 * the icon and label resources for quick actions.
 */
package com.brivivio.zalratra.tasksimpl.presentation.model

import androidx.annotation.StringRes
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.parseMixedUTCToInstant
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.tasks.R as TasksR
import com.brivivio.zalratra.tasksapi.domain.model.TaskCategory
import com.brivivio.zalratra.tasksapi.domain.model.TaskItem
import com.brivivio.zalratra.tasksapi.domain.model.TaskItemAction
import com.brivivio.zalratra.tasksimpl.presentation.TasksViewModel
import kotlin.comparisons.compareValues
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.todayIn

/**
 * End users get every task in taskSection and a null supervisorSection, while supervisors get both
 * sections filled.
 */
internal fun List<TaskItem>.mapToTasksScreenUiState(
    isSupervisor: Boolean,
): TasksViewModel.UiState.Loaded {
    val today = Clock.System.todayIn(timeZone = TimeZone.UTC)
    var supervisorSection: TabSectionData? = null
    val taskSection: TabSectionData?
    if (isSupervisor) {
        // Supervisors get separate sections for supervisor tasks and for their other tasks.
        val supervisorTasks = this.filter { it.isSupervisorTask() }
        supervisorSection = mapToTabSectionData(
            supervisorTasks,
            today
        )
        val otherTasks = this.filterNot { it.isSupervisorTask() }
        taskSection = mapToTabSectionData(
            otherTasks,
            today
        )
    } else { // End user
        taskSection = mapToTabSectionData(
            this,
            today
        )
    }
    return TasksViewModel.UiState.Loaded(
        isSupervisor,
        taskSection,
        supervisorSection
    )
}

private fun mapToTabSectionData(
    taskItems: List<TaskItem>,
    utcToday: LocalDate,
): TabSectionData {
    // The sort orders tasks by dueDate and breaks ties by createdDate. compareBy and compareValues
    // place null before any non-null value. Bucketing below uses filter, which keeps this order
    // inside every section.
    val thenBy: Comparator<TaskItem> = compareBy(TaskItem::dueDate)
    val sortedItems = taskItems.sortedWith { lhs, rhs ->
        thenBy.compare(lhs, rhs).takeIf { it != 0 }
            ?: compareValues(lhs.createdDate, rhs.createdDate)
    }
    // Take and map data to the UI model
    val mappedTaskItems = sortedItems.map { taskItem ->
        val mappedTaskCategory = mapTaskCategory(taskItem.taskCategory)
        // A task without a due date gets a null utcDueDate here, which makes it Requested and
        // leaves the due date line null.
        val dueDate = taskItem.dueDate?.parseMixedUTCToInstant()
        // A due date of 2 a.m. UTC and one of 11 p.m. UTC on the same calendar day both give the
        // same LocalDate, so priority depends only on the UTC day.
        val utcDueDate = dueDate?.toLocalDate(TimeZone.UTC)
        // mobileRoute falls back to url when null, and inProgress depends only on actionType being
        // set, not on the due date.
        TaskItemUiData(
            id = taskItem.id,
            title = taskItem.text,
            taskPriority = calculateTaskPriority(
                utcDueDate = utcDueDate,
                utcToday = utcToday
            ),
            taskCategory = mappedTaskCategory,
            button = mapTaskButton(mappedTaskCategory),
            mobileRoute = taskItem.mobileRoute ?: taskItem.url,
            webUrl = taskItem.webUrl,
            line1 = utcDueDate?.format(DateStyle.ShortPadded),
            line2 = taskItem.text2,
            line3 = taskItem.text3,
            line4 = taskItem.text4,
            inProgress = taskItem.actionType != null,
            actions = taskItem.actions
        )
    }.filter {
        // Remove "Generic" tasks.
        it.taskCategory != TaskUiCategory.Generic
    }

    // In-progress items form their own section whatever their priority, so a task with both an
    // action type and an overdue date appears only here and not under overdue.
    val inProgressItems = mappedTaskItems.filter { it.inProgress }

    // calculateTaskPriority only ever returns Future, DueOneWeek, DueToday, Urgent or Requested,
    // so every not-in-progress item falls into exactly one of the five buckets below.
    val notInProgressRequestedTasks = mappedTaskItems.filter { !it.inProgress }
    val urgentItems =
        notInProgressRequestedTasks.filter { it.taskPriority == TaskUiPriority.Urgent }
    val futureItems =
        notInProgressRequestedTasks.filter { it.taskPriority == TaskUiPriority.Future }
    val dueOneWeekItems =
        notInProgressRequestedTasks.filter { it.taskPriority == TaskUiPriority.DueOneWeek }
    val dueTodayItems =
        notInProgressRequestedTasks.filter { it.taskPriority == TaskUiPriority.DueToday }
    // Requested items are tasks that don't have a due date at all
    val requestedTaskItems =
        notInProgressRequestedTasks.filter { it.taskPriority == TaskUiPriority.Requested }
    val futureSection = createTaskSection(futureItems, TaskUiPriority.Future)
    val urgentSection = createTaskSection(urgentItems, TaskUiPriority.Urgent)
    val dueOneWeekSection = createTaskSection(dueOneWeekItems, TaskUiPriority.DueOneWeek)
    val dueTodaySection = createTaskSection(dueTodayItems, TaskUiPriority.DueToday)
    val requestedSection = createTaskSection(requestedTaskItems, TaskUiPriority.Requested)
    val inProgressSection = createTaskSection(inProgressItems, TaskUiPriority.InProgress)
    // count is taken after Generic tasks are removed, so it equals the sum of all section counts.
    return TabSectionData(
        count = mappedTaskItems.size,
        inProgress = inProgressSection,
        overdue = urgentSection,
        dueToday = dueTodaySection,
        dueOneWeek = dueOneWeekSection,
        future = futureSection,
        requested = requestedSection
    )
}

/**
 * Approve and MarkComplete share the checkmark icon, and any other action yields null, meaning no
 * icon.
 */
val TaskItemAction.iconRes: Int?
    get() {
        return when (this) {
            TaskItemAction.Approve,
            TaskItemAction.MarkComplete -> R.drawable.ic_checkmark_not_filled

            TaskItemAction.Deny -> R.drawable.ic_deny

            else -> null
        }
    }

/**
 * With no else branch, this when must cover every TaskItemAction, so a new action value will not
 * compile until it gets a label here.
 */
@get:StringRes
val TaskItemAction.stringRes: Int
    get() {
        return when (this) {
            TaskItemAction.Approve -> TasksR.string.tasks_quick_actions_approve
            TaskItemAction.MarkComplete -> TasksR.string.tasks_quick_actions_mark_complete
            TaskItemAction.Deny -> TasksR.string.tasks_quick_actions_deny
        }
    }

/**
 * The mapping is one to one and exhaustive, so adding a domain category requires a matching branch
 * here and in mapTaskButton.
 */
private fun mapTaskCategory(category: TaskCategory): TaskUiCategory {
    return when (category) {
        TaskCategory.Surveys -> TaskUiCategory.Surveys

        TaskCategory.Learning -> TaskUiCategory.Learning

        TaskCategory.Generic -> TaskUiCategory.Generic

        TaskCategory.Pay -> TaskUiCategory.Pay

        TaskCategory.Performance -> TaskUiCategory.Performance

        TaskCategory.Time -> TaskUiCategory.Time

        TaskCategory.Impressions -> TaskUiCategory.Impressions

        TaskCategory.Expense -> TaskUiCategory.Expense

        TaskCategory.Community -> TaskUiCategory.Community

        TaskCategory.Recruiting -> TaskUiCategory.Recruiting

        TaskCategory.Workflows -> TaskUiCategory.Workflows

        TaskCategory.EmployeeVoice -> TaskUiCategory.EmployeeVoice

        TaskCategory.CorporateCards -> TaskUiCategory.CorporateCards

        TaskCategory.BillPayments -> TaskUiCategory.BillPayments

        TaskCategory.Purchase -> TaskUiCategory.Purchase

        TaskCategory.VendorManagement -> TaskUiCategory.VendorManagement

        TaskCategory.ExpenseManagement -> TaskUiCategory.ExpenseManagement

        TaskCategory.Onboarding -> TaskUiCategory.Onboarding
    }
}

/**
 * Only Surveys, Learning and Generic get their own labels, and every other category shares the
 * view label.
 */
private fun mapTaskButton(category: TaskUiCategory): TaskButtonItem {
    val titleRes = when (category) {
        TaskUiCategory.Surveys -> TasksR.string.tasks_action_button_survey
        TaskUiCategory.Learning -> TasksR.string.tasks_action_button_training
        TaskUiCategory.Generic -> TasksR.string.tasks_action_button_review
        TaskUiCategory.Pay,
        TaskUiCategory.Time,
        TaskUiCategory.Impressions,
        TaskUiCategory.Expense,
        TaskUiCategory.Performance,
        TaskUiCategory.Community,
        TaskUiCategory.Recruiting,
        TaskUiCategory.Workflows,
        TaskUiCategory.EmployeeVoice,
        TaskUiCategory.CorporateCards,
        TaskUiCategory.BillPayments,
        TaskUiCategory.Purchase,
        TaskUiCategory.VendorManagement,
        TaskUiCategory.ExpenseManagement,
        TaskUiCategory.Onboarding -> TasksR.string.tasks_action_button_view
    }
    return TaskButtonItem(
        title = titleRes
    )
}

/**
 * An empty list yields null rather than an empty section, so a bucket with no tasks is absent from
 * TabSectionData.
 */
private fun createTaskSection(
    items: List<TaskItemUiData>,
    taskType: TaskUiPriority,
): TaskSectionData? {
    return if (items.isNotEmpty())
        TaskSectionData(
            taskPriority = taskType,
            count = items.size,
            items = items
        )
    else null
}

/**
 * The result uses whole calendar days from today to the due date. A due date three days ahead
 * gives 3 and DueOneWeek, eight days ahead gives Future, today gives 0 and DueToday, and yesterday
 * gives -1 and Urgent. A missing date gives Requested before any arithmetic is done.
 */
private fun calculateTaskPriority(utcDueDate: LocalDate?, utcToday: LocalDate): TaskUiPriority {
    if (utcDueDate == null) return TaskUiPriority.Requested
    val difference: Int = utcToday.daysUntil(utcDueDate)
    return when {
        difference > 7 -> TaskUiPriority.Future
        difference in 1..7 -> TaskUiPriority.DueOneWeek
        difference == 0 -> TaskUiPriority.DueToday
        // Anything overdue is labeled urgent.
        else -> TaskUiPriority.Urgent
    }
}
