/*
 * Renders the tasks tab as an optional emergency banner followed by either an illustrated empty
 * state or a lazy list of task sections. TasksTabContent chooses between the two from the section
 * data. TasksContent keeps one saveable expanded flag per section and passes each non-null section
 * to sectionItems, which emits a titled expandable divider and, while expanded, one TaskItemCell
 * per task. Task and action clicks travel up unchanged through every layer, and the action
 * callback is also given the task it belongs to. The supervisor flag selects the header plural and
 * the empty-state image and text.
 */
package com.brivivio.zalratra.homepresentation.screens.tasks

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBanner
import com.brivivio.zalratra.corepresentation.components.PctyExpandableListDivider
import com.brivivio.zalratra.corepresentation.theme.body1Regular
import com.brivivio.zalratra.corepresentation.theme.mediumGray
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.textLight
import com.brivivio.zalratra.homedata.model.TaskItemAction
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.model.TabSectionData
import com.brivivio.zalratra.homepresentation.model.TaskItemData
import com.brivivio.zalratra.homepresentation.model.TaskPriority
import com.brivivio.zalratra.homepresentation.model.TaskSectionData

@Composable
fun TasksTabContent(
    data: TabSectionData?,
    onTaskClick: (TaskItemData) -> Unit,
    onTaskActionClick: (TaskItemData, TaskItemAction) -> Unit,
    isSupervisorTab: Boolean,
    isInEmergencyMode: Boolean = false
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The banner sits above both branches, so emergency mode is shown even when there are no
        // tasks.
        if (isInEmergencyMode) {
            PctyEmergencyModeBanner()
        }
        // A null section set and a zero total are handled alike. Only the tab-wide count is
        // checked here, not the individual sections.
        if (data == null || data.count == 0) {
            EmptyState(
                isSupervisor = isSupervisorTab
            )
        } else {
            // isSupervisorTab is passed by position into the isApprovalsTab parameter of
            // TasksContent.
            TasksContent(data, isSupervisorTab, onTaskClick, onTaskActionClick)
        }
    }
}

@Composable
private fun TasksContent(
    data: TabSectionData,
    isApprovalsTab: Boolean,
    onTaskClick: (TaskItemData) -> Unit,
    onTaskActionClick: (TaskItemData, TaskItemAction) -> Unit
) {
    // Each section has its own expansion flag and starts expanded. rememberSaveable keeps the
    // user's choice across configuration changes and saved-state restoration.
    var overdueExpanded by rememberSaveable { mutableStateOf(true) }
    var dueTodayExpanded by rememberSaveable { mutableStateOf(true) }
    var requestedExpanded by rememberSaveable { mutableStateOf(true) }
    var futureExpanded by rememberSaveable { mutableStateOf(true) }
    var dueThisWeekExpanded by rememberSaveable { mutableStateOf(true) }
    var inProgressExpanded by rememberSaveable { mutableStateOf(true) }

    // Sections are always emitted in the fixed order overdue, due today, in progress, due this
    // week, future, requested. Each one is skipped entirely when its data is null.
    LazyColumn(modifier = Modifier
        .fillMaxSize()
        .background(mediumGray)) {
        // Tab header for tasks
        item {
            // A true flag selects the approvals plural, and false selects the personal one.
            val pluralResId = if (isApprovalsTab) {
                R.plurals.tasks_approvals_title
            } else {
                R.plurals.tasks_personal_title
            }
            // The count is passed twice: the first picks the plural form and the second fills the
            // format placeholder. For example, a count of 1 selects the singular form and prints
            // 1.
            CountHeaderItem(
                pluralStringResource(
                    pluralResId, data.count, data.count
                )
            )
        }

        // Sections
        data.overdue?.let { urgentData ->
            sectionItems(
                expanded = overdueExpanded,
                data = urgentData,
                onArrowClick = { overdueExpanded = it },
                onTaskClick = onTaskClick,
                onTaskActionClick = onTaskActionClick
            )
        }
        data.dueToday?.let { dueTodayData ->
            sectionItems(
                expanded = dueTodayExpanded,
                data = dueTodayData,
                onArrowClick = { dueTodayExpanded = it },
                onTaskClick = onTaskClick,
                onTaskActionClick = onTaskActionClick
            )
        }
        // This is the only section that sets isInProgressSection. sectionItems forwards the flag
        // to every TaskItemCell in the section.
        data.inProgress?.let { inProgressData ->
            sectionItems(
                expanded = inProgressExpanded,
                data = inProgressData,
                onArrowClick = { inProgressExpanded = it },
                onTaskClick = onTaskClick,
                onTaskActionClick = onTaskActionClick,
                isInProgressSection = true
            )
        }
        data.dueOneWeek?.let { dueInWeekData ->
            sectionItems(
                expanded = dueThisWeekExpanded,
                data = dueInWeekData,
                onArrowClick = { dueThisWeekExpanded = it },
                onTaskClick = onTaskClick,
                onTaskActionClick = onTaskActionClick
            )
        }
        data.future?.let { futureData ->
            sectionItems(
                expanded = futureExpanded,
                data = futureData,
                onArrowClick = { futureExpanded = it },
                onTaskClick = onTaskClick,
                onTaskActionClick = onTaskActionClick
            )
        }
        data.requested?.let { requestedData ->
            sectionItems(
                expanded = requestedExpanded,
                data = requestedData,
                onArrowClick = { requestedExpanded = it },
                onTaskClick = onTaskClick,
                onTaskActionClick = onTaskActionClick
            )
        }
    }
}

/**
 * As a LazyListScope extension, the section header and each task become separate lazy items of the
 * parent list rather than a nested column. The caller owns the expanded state, and toggles come
 * back through onArrowClick.
 */
private fun LazyListScope.sectionItems(
    expanded: Boolean,
    data: TaskSectionData,
    onArrowClick: (Boolean) -> Unit,
    onTaskClick: (TaskItemData) -> Unit,
    onTaskActionClick: (TaskItemData, TaskItemAction) -> Unit,
    isInProgressSection: Boolean = false
) {
    item {
        // The title resource comes from the section's priority. The section count is supplied as
        // its format argument.
        val textResId = getSectionTitleResId(data.taskType)
        PctyExpandableListDivider(
            text = stringResource(textResId, data.count),
            expanded = expanded,
            onArrowClick = onArrowClick
        )
    }
    // When the section is collapsed, no task items are emitted and only the header row remains.
    if (expanded) {
        itemsIndexed(data.items) { index, item ->
            // Every task except the last one in the section gets a divider
            val isLastTaskInSection = index < data.count - 1
            TaskItemCell(
                taskData = item,
                showDivider = isLastTaskInSection,
                onTaskClick = onTaskClick,
                onTaskActionClick = { action -> onTaskActionClick(item, action) },
                isInProgressSection = isInProgressSection
            )
        }
    }
}

@Composable
private fun EmptyState(isSupervisor: Boolean) {
    // The supervisor flag picks a matching image and message as a pair, so the two always change
    // together.
    val (iconResId, textResId) = if (isSupervisor) {
        Pair(R.drawable.image_tasks_empty_supervisor, R.string.tasks_empty_state_supervisor)
    } else {
        Pair(R.drawable.image_tasks_empty_employee, R.string.tasks_empty_state_employee)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(MaterialTheme.spacing.m),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.l, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription makes accessibility services skip the image, so the text below
        // carries the message.
        Image(painter = painterResource(id = iconResId), contentDescription = null)
        Text(text = stringResource(textResId), color = textLight, textAlign = TextAlign.Center, style = body1Regular)
    }
}

@StringRes
private fun getSectionTitleResId(taskType: TaskPriority): Int {
    // As a when expression over TaskPriority, it must cover every case, so any new priority needs
    // a title branch here before it compiles.
    return when (taskType) {
        TaskPriority.Urgent -> R.string.tasks_urgent_title
        TaskPriority.DueToday -> R.string.tasks_due_today_title
        TaskPriority.DueOneWeek -> R.string.tasks_due_one_week_title
        TaskPriority.Future -> R.string.tasks_future_items_title
        TaskPriority.Requested -> R.string.tasks_requested_title
        TaskPriority.InProgress -> R.string.tasks_in_progress_title
    }
}

/**
 * Wraps EmptyState in MaterialTheme so the theme spacing resolves, and renders it once for each
 * isSupervisor value supplied by PreviewSupervisorProvider.
 */
@Composable
private fun EmptyStatePreview(
    @PreviewParameter(PreviewSupervisorProvider::class) isSupervisor: Boolean
) {
    MaterialTheme {
        EmptyState(isSupervisor)
    }
}
