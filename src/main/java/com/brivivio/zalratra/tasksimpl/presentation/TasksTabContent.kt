/*
 * Renders one tab of tasks in Compose, showing either an empty-state illustration or a scrollable
 * list of collapsible task sections, optionally below an emergency-mode banner. TasksTabContent
 * picks the branch, and TasksContent holds one saveable expansion flag per section. TasksContent
 * emits a total-count header and then the sections in a fixed order: overdue, due today, in
 * progress, due within a week, future and requested. sectionItems adds each section's header row
 * and, only while it is expanded, its task cells, passing taps and per-item actions up through the
 * caller's callbacks. getSectionTitleResId maps a section's priority to the title string that is
 * formatted with the section count.
 */
package com.brivivio.zalratra.tasksimpl.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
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
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBanner
import com.brivivio.zalratra.corepresentation.components.PctyExpandableListDivider
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.tasks.R
import com.brivivio.zalratra.tasksapi.domain.model.TaskItemAction
import com.brivivio.zalratra.tasksapi.presentation.TasksTestIds
import com.brivivio.zalratra.tasksimpl.presentation.model.TabSectionData
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskItemUiData
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskSectionData
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskUiPriority

/**
 * Null data and a zero count both lead to the empty state. When isEmergencyMode is true, the
 * banner sits above whichever branch is shown.
 */
@Composable
internal fun TasksTabContent(
    data: TabSectionData?,
    onTaskClick: (TaskItemUiData) -> Unit,
    onTaskActionClick: (TaskItemUiData, TaskItemAction) -> Unit,
    isSupervisor: Boolean,
    isEmergencyMode: Boolean = false,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (isEmergencyMode) PctyEmergencyModeBanner()
        // The choice rests on data.count alone, so a count of 0 shows the empty state whatever the
        // sections hold.
        if (data == null || data.count == 0) {
            EmptyState(isSupervisor)
        } else {
            TasksContent(
                data = data,
                onTaskClick = onTaskClick,
                onTaskActionClick = onTaskActionClick
            )
        }
    }
}

@Composable
private fun TasksContent(
    data: TabSectionData,
    onTaskClick: (TaskItemUiData) -> Unit,
    onTaskActionClick: (TaskItemUiData, TaskItemAction) -> Unit
) {
    // Every section starts expanded. rememberSaveable keeps each flag across configuration changes
    // and saved-state restoration. Each section has its own flag, so collapsing one leaves the
    // others as they are.
    var isOverdueExpanded by rememberSaveable { mutableStateOf(true) }
    var isDueTodayExpanded by rememberSaveable { mutableStateOf(true) }
    var isRequestedExpanded by rememberSaveable { mutableStateOf(true) }
    var isFutureExpanded by rememberSaveable { mutableStateOf(true) }
    var isDueOneWeekExpanded by rememberSaveable { mutableStateOf(true) }
    var isInProgressExpanded by rememberSaveable { mutableStateOf(true) }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(legacyMediumGray)
            .testTag(TasksTestIds.scrollableContainer)
    ) {
        // data.count is both the plural quantity and the format argument. For example, a count of
        // 1 selects the singular form, and a count of 3 selects the plural form in English.
        item {
            val totalTitle = pluralStringResource(R.plurals.tasks_total_title, data.count, data.count)
            CountHeaderItem(totalTitle)
        }

        // A null section is skipped entirely, header row included. The order of these blocks sets
        // the on-screen order, which differs from the order the flags are declared in.
        data.overdue?.let { sectionData ->
            sectionItems(
                isExpanded = isOverdueExpanded,
                data = sectionData,
                onArrowClick = { isOverdueExpanded = it },
                onTaskClick = onTaskClick,
                onTaskActionClick = onTaskActionClick
            )
        }

        data.dueToday?.let { sectionData ->
            sectionItems(
                isExpanded = isDueTodayExpanded,
                data = sectionData,
                onArrowClick = { isDueTodayExpanded = it },
                onTaskClick = onTaskClick,
                onTaskActionClick = onTaskActionClick
            )
        }

        // Only this section passes isInProgressSection, which makes its task cells disabled.
        data.inProgress?.let { sectionData ->
            sectionItems(
                isExpanded = isInProgressExpanded,
                data = sectionData,
                onArrowClick = { isInProgressExpanded = it },
                onTaskClick = onTaskClick,
                onTaskActionClick = onTaskActionClick,
                isInProgressSection = true
            )
        }

        data.dueOneWeek?.let { sectionData ->
            sectionItems(
                isExpanded = isDueOneWeekExpanded,
                data = sectionData,
                onArrowClick = { isDueOneWeekExpanded = it },
                onTaskClick = onTaskClick,
                onTaskActionClick = onTaskActionClick
            )
        }

        data.future?.let { sectionData ->
            sectionItems(
                isExpanded = isFutureExpanded,
                data = sectionData,
                onArrowClick = { isFutureExpanded = it },
                onTaskClick = onTaskClick,
                onTaskActionClick = onTaskActionClick
            )
        }

        data.requested?.let { sectionData ->
            sectionItems(
                isExpanded = isRequestedExpanded,
                data = sectionData,
                onArrowClick = { isRequestedExpanded = it },
                onTaskClick = onTaskClick,
                onTaskActionClick = onTaskActionClick
            )
        }
    }
}

/**
 * This is an extension on LazyListScope because it emits list items, not composables. The header
 * item is always added, so a collapsed section takes up exactly one row.
 */
private fun LazyListScope.sectionItems(
    isExpanded: Boolean,
    data: TaskSectionData,
    onArrowClick: (Boolean) -> Unit,
    onTaskClick: (TaskItemUiData) -> Unit,
    onTaskActionClick: (TaskItemUiData, TaskItemAction) -> Unit,
    isInProgressSection: Boolean = false
) {
    item {
        // The same callback goes to both onClick and onArrowClick, so tapping the title and
        // tapping the arrow toggle the same flag. The Boolean it receives is stored as the new
        // expansion state.
        PctyExpandableListDivider(
            title = stringResource(getSectionTitleResId(data.taskPriority), data.count),
            expanded = isExpanded,
            onClick = onArrowClick,
            onArrowClick = onArrowClick
        )
    }

    if (isExpanded) {
        itemsIndexed(
            items = data.items
        ) { index: Int, item: TaskItemUiData ->
            TaskItemCell(
                task = item,
                showDivider = index < data.count - 1,
                onClick = onTaskClick,
                onActionClick = { action -> onTaskActionClick(item, action) },
                isDisabled = isInProgressSection,
                modifier = Modifier.testTag(TasksTestIds.forTaskItem(item.taskCategory.name))
            )
        }
    }
}

@Composable
private fun EmptyState(isSupervisor: Boolean) {
    // The illustration depends on the viewer's role, while the message text below is the same for
    // both roles.
    val imageRes = if (isSupervisor) {
        R.drawable.image_tasks_empty_supervisor
    } else {
        R.drawable.image_tasks_empty_employee
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_2xl, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null
        )
        Text(
            text = stringResource(id = R.string.tasks_empty_state),
            color = legacyTextLight,
            textAlign = TextAlign.Center,
            style = legacyBody1Regular
        )
    }
}

/**
 * The when has no else branch, so adding a TaskUiPriority value makes this fail to compile until
 * it is mapped. Each returned string takes the section count as a format argument.
 */
private fun getSectionTitleResId(taskType: TaskUiPriority): Int = when (taskType) {
    TaskUiPriority.Urgent -> R.string.tasks_urgent_title
    TaskUiPriority.DueToday -> R.string.tasks_due_today_title
    TaskUiPriority.DueOneWeek -> R.string.tasks_due_one_week_title
    TaskUiPriority.Future -> R.string.tasks_future_items_title
    TaskUiPriority.Requested -> R.string.tasks_requested_title
    TaskUiPriority.InProgress -> R.string.tasks_in_progress_title
}

/**
 * The preview renders in both light and dark themes, once for each Boolean supplied by
 * PreviewSupervisorProvider.
 */
@PreviewLightDark
@Composable
private fun EmptyStatePreview(
    @PreviewParameter(PreviewSupervisorProvider::class) isSupervisor: Boolean
) {
    LegacyBrivivioTheme { EmptyState(isSupervisor = isSupervisor) }
}
