/*
 * Draws rows for a task list in Compose: a gray header band for a count title, and a task cell
 * built from a TaskItemUiData. The cell shows a product badge, a bold title, up to four caption
 * lines, an optional priority tag, and then either a row of quick-action buttons or one fallback
 * button, with an optional divider at the bottom. Taps return to the caller through onClick, which
 * receives the whole task, or onActionClick, which receives the chosen action. Progress flags on
 * the task fade the text color and disable buttons or show a loading state.
 */
package com.brivivio.zalratra.tasksimpl.presentation

import androidx.annotation.StringRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.PctyProductBadge
import com.brivivio.zalratra.corepresentation.components.PctyProductBadgeType
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.tasks.R
import com.brivivio.zalratra.tasksapi.domain.model.TaskItemAction
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskItemUiData
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskUiCategory
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskUiPriority
import com.brivivio.zalratra.tasksimpl.presentation.model.iconRes
import com.brivivio.zalratra.tasksimpl.presentation.model.stringRes

/**
 * Renders a full-width band with a medium-gray background and light subtitle text, padded xl
 * horizontally and md vertically.
 */
@Composable
fun CountHeaderItem(title: String) {
    Box(Modifier.fillMaxWidth().background(legacyMediumGray)) {
        Text(
            text = title,
            modifier = Modifier.padding(
                horizontal = spacing.space_xl,
                vertical = spacing.space_md
            ),
            style = legacySubtitle2ListItem.copy(color = legacyTextLight)
        )
    }
}

/**
 * Both the whole row and the fallback button call onClick with the same task. The isDisabled
 * parameter reaches only the quick-action buttons. The fallback button is disabled by
 * task.inProgress instead.
 */
@Composable
fun TaskItemCell(
    task: TaskItemUiData,
    showDivider: Boolean,
    onClick: (TaskItemUiData) -> Unit,
    onActionClick: (TaskItemAction) -> Unit,
    isDisabled: Boolean,
    modifier: Modifier = Modifier
) {
    // Keyed on task.actions, so the emptiness check is recomputed only when the actions list
    // changes.
    val hasActions = remember(task.actions) { task.actions.isNotEmpty() }
    // Keyed on its own value, so it always equals the current task.isProgressing.
    val isProgressing = remember(task.isProgressing) { task.isProgressing }
    // Fades between the disabled and light text colors whenever isProgressing changes. The title
    // and every caption line share this one color.
    val color: Color by animateColorAsState(
        if (isProgressing) legacyTextDisabled else legacyTextLight,
        label = "Progressing color animation"
    )
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .clickable { onClick(task) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The badge gets xl padding at the start and on both vertical sides, and md padding at the
        // end, which separates it from the text column.
        ProductBadge(
            Modifier
                .padding(start = spacing.space_xl, end = spacing.space_md)
                .padding(vertical = spacing.space_xl),
            task.taskCategory
        )
        // The top xl padding matches the badge's vertical padding, so the title lines up with the
        // top of the badge.
        Column(
            modifier = Modifier.padding(top = spacing.space_xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier.padding(start = spacing.space_md),
                verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
                horizontalAlignment = Alignment.Start
            ) {
                // Long titles are cut with an ellipsis after TEXT_MAX_LINES (3) lines. The end
                // padding keeps the text away from the row's right edge.
                Text(
                    text = task.title,
                    modifier = Modifier.padding(end = spacing.space_xl),
                    color = color,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = TEXT_MAX_LINES,
                    style = legacyBody1Bold
                )
                // The priority tag sits on the same row as line1 and is drawn only inside this
                // branch. When line1 is null, no tag appears even if shouldShowTag is true.
                if (task.line1 != null) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        TextLine(task.line1, color)
                        if (task.shouldShowTag) {
                            ResolveTaskTag(task.taskPriority)
                        }
                    }
                }
                if (task.line2 != null) TextLine(task.line2, color)
                if (task.line3 != null) TextLine(task.line3, color)
                if (task.line4 != null) TextLine(task.line4, color)
            }
            // Exactly one of the two appears. A non-empty actions list shows the quick-action row,
            // and an empty list shows one tertiary button whose label comes from the string
            // resource in task.button.title.
            if (hasActions) {
                QuickActionButtons(task, isDisabled, onActionClick)
            } else {
                PctyButton(
                    text = stringResource(task.button.title),
                    type = PctyButtonType.Common.Tertiary,
                    onClick = { onClick(task) },
                    isDisabled = task.inProgress
                )
            }
            // The divider's start padding of md matches the inner text column, so the line starts
            // under the text rather than under the badge.
            if (showDivider) {
                Divider(
                    modifier = Modifier.padding(
                        start = spacing.space_md,
                        top = spacing.space_xs
                    ),
                    color = legacyDividerColor
                )
            }
        }
    }
}

/**
 * Draws one caption line in the caption style, capped at TEXT_MAX_LINES lines with an ellipsis, in
 * the color passed by the cell.
 */
@Composable
private fun TextLine(s: String, color: Color) {
    Text(
        text = s,
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = TEXT_MAX_LINES,
        style = legacyCaptionListItem
    )
}

/**
 * Lays the buttons out in a FlowRow, which wraps them onto further lines when they do not fit the
 * width. The buttons keep the order of data.actions.
 */
@Composable
private fun QuickActionButtons(
    data: TaskItemUiData,
    isDisabled: Boolean,
    onActionClick: (TaskItemAction) -> Unit
) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xs)
    ) {
        data.actions.forEach {
            PctyButton(
                text = stringResource(it.stringRes),
                type = PctyButtonType.Common.Tertiary,
                icon = it.iconRes?.let { iconId ->
                    PctyButtonIcon.Legacy(painterResource(id = iconId))
                },
                onClick = remember(onActionClick, it) { { onActionClick(it) } },
                isDisabled = data.isProgressing || isDisabled,
                isLoading = it == data.progressingAction
            )
        }
    }
}

/**
 * Maps the category to a badge type, remembered per category. The when is an expression with no
 * else branch, so adding a TaskUiCategory value will not compile until it gets a mapping here.
 */
@Composable
private fun ProductBadge(modifier: Modifier, category: TaskUiCategory) {
    val type by remember(category) {
        mutableStateOf(
            when (category) {
                TaskUiCategory.Learning -> PctyProductBadgeType.Learning
                TaskUiCategory.Surveys -> PctyProductBadgeType.Surveys
                TaskUiCategory.Pay -> PctyProductBadgeType.Pay
                // The Time category uses the TimeAndLabor badge type rather than a type named
                // Time.
                TaskUiCategory.Time -> PctyProductBadgeType.TimeAndLabor
                TaskUiCategory.Impressions -> PctyProductBadgeType.Impressions
                TaskUiCategory.Expense -> PctyProductBadgeType.Expense
                TaskUiCategory.Performance -> PctyProductBadgeType.Performance
                TaskUiCategory.Community -> PctyProductBadgeType.Community
                TaskUiCategory.Recruiting -> PctyProductBadgeType.Recruiting
                TaskUiCategory.Generic -> PctyProductBadgeType.Generic
                TaskUiCategory.Workflows -> PctyProductBadgeType.Workflows
                TaskUiCategory.EmployeeVoice -> PctyProductBadgeType.EmployeeVoice
                TaskUiCategory.ExpenseManagement -> PctyProductBadgeType.ExpenseManagement
                TaskUiCategory.CorporateCards -> PctyProductBadgeType.CorporateCards
                TaskUiCategory.BillPayments -> PctyProductBadgeType.BillPayments
                TaskUiCategory.Purchase -> PctyProductBadgeType.Purchase
                TaskUiCategory.VendorManagement -> PctyProductBadgeType.VendorManagement
                // Onboarding has no badge type of its own and shares the Generic badge.
                TaskUiCategory.Onboarding -> PctyProductBadgeType.Generic
            }
        )
    }
    PctyProductBadge(type, modifier)
}

/**
 * Takes the tag's text and style from the two priority extensions below and pads its start by md
 * so it sits apart from the line1 text.
 */
@Composable
private fun ResolveTaskTag(priority: TaskUiPriority) {
    PctyTag(
        stringResource(priority.getTagTitle()),
        priority.getTagType(),
        Modifier.padding(start = spacing.space_md)
    )
}

/**
 * Urgent and DueToday each have their own title. Every other priority falls through to the
 * one-week title.
 */
@StringRes
private fun TaskUiPriority.getTagTitle(): Int {
    return when (this) {
        TaskUiPriority.Urgent -> R.string.tasks_tag_title_urgent
        TaskUiPriority.DueToday -> R.string.tasks_tag_title_due_today
        else -> R.string.tasks_tag_title_due_one_week
    }
}

/**
 * Urgent and DueToday share the error style, so on screen those two differ only in their text. All
 * other priorities use the pending style.
 */
private fun TaskUiPriority.getTagType(): PctyTagType {
    return when (this) {
        TaskUiPriority.Urgent,
        TaskUiPriority.DueToday -> PctyTagType.ErrorMedium
        else -> PctyTagType.PendingMedium
    }
}

/**
 * Shared by the title and all caption lines.
 */
private const val TEXT_MAX_LINES = 3

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun TaskCellPreview() {
    LegacyBrivivioTheme {
    }
}
