/*
 * Renders the task list's visual pieces in Compose: a gray count header and a task row built from
 * one TaskItemData. The row shows a category badge, a bold title and up to three optional caption
 * lines, with a priority tag beside the first line. Below these it shows either a wrapping set of
 * quick-action buttons or a single fallback button, then an optional divider. Taps go back to the
 * caller only through the onClick and onActionClick callbacks. While a task is progressing, its
 * text fades to a disabled colour and its quick-action buttons are disabled.
 */
package com.brivivio.zalratra.homepresentation.screens.tasks

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyProductBadge
import com.brivivio.zalratra.corepresentation.components.PctyProductBadgeType
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.components.PctyTextButton
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.ProgressIndicatorSize
import com.brivivio.zalratra.corepresentation.theme.body1Bold
import com.brivivio.zalratra.corepresentation.theme.captionListItem
import com.brivivio.zalratra.corepresentation.theme.dividerColor
import com.brivivio.zalratra.corepresentation.theme.mediumGray
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.subtitle2ListItem
import com.brivivio.zalratra.corepresentation.theme.textDisabled
import com.brivivio.zalratra.corepresentation.theme.textLight
import com.brivivio.zalratra.homedata.model.TaskItemAction
import com.brivivio.zalratra.homepresentation.R as HomeR
import com.brivivio.zalratra.homepresentation.model.TaskCategory
import com.brivivio.zalratra.homepresentation.model.TaskItemData
import com.brivivio.zalratra.homepresentation.model.TaskPriority
import com.brivivio.zalratra.homepresentation.model.getIconRes
import com.brivivio.zalratra.homepresentation.model.getStringRes

/**
 * Caps the title and every caption line, so any longer text ends in an ellipsis at the third line.
 */
private const val TEXT_MAX_LINES = 3

/**
 * Draws a full-width band in mediumGray with the title in light subtitle text. Its padding comes
 * from dimension resources, not from theme spacing.
 */
@Composable
fun CountHeaderItem(title: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(mediumGray)
    ) {
        Text(
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.dimen_4),
                vertical = dimensionResource(R.dimen.dimen_2)
            ),
            text = title,
            style = subtitle2ListItem.copy(color = textLight)
        )
    }
}

/**
 * The whole row is clickable and calls onClick(task). The fallback button calls the same callback,
 * so both paths lead to one handler. isInProgressSection is only passed down to the quick-action
 * icons, where it forces the disabled tint.
 */
@Composable
fun TaskItemCell(
    task: TaskItemData,
    showDivider: Boolean,
    onClick: (TaskItemData) -> Unit,
    onActionClick: (TaskItemAction) -> Unit,
    isInProgressSection: Boolean,
    modifier: Modifier = Modifier,
) {
    // Keyed on the actions list, so the check runs again only when a recomposition passes a list
    // that is not equal to the previous one.
    val hasActions = remember(task.actions) {
        task.actions.isNotEmpty()
    }
    // The key is the value itself, so this always holds the current task.isProgressing.
    val isProgressing = remember(task.isProgressing) {
        task.isProgressing
    }

    // Flipping isProgressing animates the colour between textLight and textDisabled instead of
    // snapping. Every text line below uses this one colour, so they fade together.
    val progressColor = animateColorAsState(
        targetValue = if (isProgressing) {
            textDisabled
        } else {
            textLight
        },
        label = "Progressing color animation"
    ).value

    // Top alignment keeps the badge pinned to the first line when the title or captions wrap. The
    // background is applied before clickable, so the click ripple draws over the surface colour.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .clickable { onClick(task) }
    ) {
        // The vertical padding of m matches the text column's top padding of m, so the badge and
        // the title start at the same height.
        ProductBadge(
            modifier = Modifier
                .padding(
                    start = MaterialTheme.spacing.m,
                    end = MaterialTheme.spacing.xs,
                )
                .padding(vertical = MaterialTheme.spacing.m),
            category = task.taskCategory

        )
        Column(
            modifier = Modifier.padding(top = MaterialTheme.spacing.m),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Puts xxs of space between the title and each caption line that is present.
            Column(
                modifier = Modifier.padding(start = MaterialTheme.spacing.xs),
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.xxs),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.padding(end = MaterialTheme.spacing.m),
                    text = task.title,
                    textAlign = TextAlign.Start,
                    color = progressColor,
                    style = body1Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = TEXT_MAX_LINES,
                )
                // A null line1 drops the whole row, including the tag. A task with shouldShowTag
                // but no line1 therefore shows no tag.
                task.line1?.let {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = it,
                            style = captionListItem,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = TEXT_MAX_LINES,
                            color = progressColor,
                        )
                        // The tag sits to the right of line1 in the same vertically centred row.
                        if (task.shouldShowTag) {
                            val taskPriority = task.taskPriority
                            ResolveTaskTag(taskPriority = taskPriority)
                        }
                    }
                }
                // A null line2 leaves no gap, and the next line moves up.
                task.line2?.let {
                    Text(
                        text = it,
                        color = progressColor,
                        style = captionListItem,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = TEXT_MAX_LINES,
                    )
                }

                // Handled the same way as line2.
                task.line3?.let {
                    Text(
                        text = it,
                        color = progressColor,
                        style = captionListItem,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = TEXT_MAX_LINES,
                    )
                }
            }

            // A non-empty actions list shows the quick-action buttons. An empty list shows one
            // button labelled from task.button.title. That button's enabled state reads
            // task.inProgress, while the quick actions read isProgressing.
            if (hasActions) {
                QuickActionButtons(task, isInProgressSection, onActionClick)
            } else {
                PctyTextButton(
                    onClick = { onClick(task) },
                    text = stringResource(task.button.title),
                    enabled = !task.inProgress,
                    modifier = Modifier.defaultMinSize(minWidth = ButtonDefaults.MinWidth),
                    allCaps = false,
                )
            }

            // The divider sits inside the text column with an xs start indent, so it does not run
            // under the badge.
            if (showDivider) {
                Divider(
                    modifier = Modifier.padding(
                        start = MaterialTheme.spacing.xs,
                        top = MaterialTheme.spacing.xxs
                    ),
                    color = dividerColor
                )
            }
        }
    }
}

/**
 * FlowRow wraps buttons onto new lines when they run out of width. With maxItemsInEachRow set to
 * Int.MAX_VALUE, only width ever forces a wrap, never a count. Every button is disabled while
 * data.isProgressing is true, but only the action equal to progressingAction shows a spinner. For
 * example, with actions [A, B] and progressingAction B, A keeps its icon, B shows a spinner, and
 * both are disabled.
 */
@Composable
private fun QuickActionButtons(
    data: TaskItemData,
    isInProgressSection: Boolean,
    onActionClick: (TaskItemAction) -> Unit
) {
    FlowRow(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = Int.MAX_VALUE
    ) {
        // The content lambda receives the button's current colour as it, which is used to tint the
        // icon or spinner.
        data.actions.forEach { action ->
            PctyTextButton(
                onClick = { onActionClick(action) },
                enabled = !data.isProgressing
            ) {
                QuickActionIcon(
                    isProgressing = action == data.progressingAction,
                    isInProgressSection = isInProgressSection,
                    action = action,
                    tint = it,
                    modifier = Modifier.padding(end = MaterialTheme.spacing.xs)
                )

                // Actions with no string resource show only their icon, with no text label.
                action.getStringRes()?.let {
                    Text(stringResource(it))
                }
            }
        }
    }
}

/**
 * A progressing action shows an xsmall spinner with a 1dp stroke in the button tint, and
 * isInProgressSection does not change it. Otherwise the icon is drawn only when getIconRes is
 * non-null; if it is null, nothing appears in that slot. Inside an in-progress section the icon is
 * always tinted textDisabled, whatever the button's enabled colour.
 */
@Composable
private fun QuickActionIcon(
    isProgressing: Boolean,
    isInProgressSection: Boolean,
    action: TaskItemAction,
    tint: Color,
    modifier: Modifier
) {
    if (isProgressing) {
        CircularProgressIndicator(
            modifier = modifier
                .size(ProgressIndicatorSize.xsmall),
            strokeWidth = 1.dp,
            color = tint,
        )
    } else {
        action.getIconRes()?.let { resId ->
            val painter = painterResource(id = resId)
            Icon(
                modifier = modifier,
                painter = painter,
                contentDescription = stringResource(action.getStringRes() ?: R.string.empty_string),
                tint = if (isInProgressSection) textDisabled else tint
            )
        }
    }

}

/**
 * Maps each TaskCategory to the badge of the same name, except Time, which maps to TimeAndLabor.
 */
@Composable
private fun ProductBadge(
    modifier: Modifier,
    category: TaskCategory
) {
    // Keyed on the category, so the badge type is recomputed whenever a recomposition passes a
    // different category for this position. The `when` lists every category with no else branch,
    // so adding a TaskCategory fails to compile until it gets a badge type here.
    val type = remember(category) {
        mutableStateOf(
            when (category) {
                TaskCategory.Community -> PctyProductBadgeType.Community
                TaskCategory.Impressions -> PctyProductBadgeType.Impressions
                TaskCategory.Performance -> PctyProductBadgeType.Performance
                TaskCategory.Pay -> PctyProductBadgeType.Pay
                TaskCategory.Recruiting -> PctyProductBadgeType.Recruiting
                TaskCategory.Surveys -> PctyProductBadgeType.Surveys
                TaskCategory.Time -> PctyProductBadgeType.TimeAndLabor
                TaskCategory.Workflows -> PctyProductBadgeType.Workflows
                TaskCategory.Learning -> PctyProductBadgeType.Learning
                TaskCategory.Generic -> PctyProductBadgeType.Generic
                TaskCategory.Expense -> PctyProductBadgeType.Expense
            }
        )
    }

    PctyProductBadge(
        modifier = modifier,
        type = type.value,
    )
}

/**
 * Both the tag's label and its colour type come from the priority. The dimen_2 start padding
 * separates the tag from the line1 text.
 */
@Composable
private fun ResolveTaskTag(taskPriority: TaskPriority) {
    PctyTag(
        text = stringResource(id = getTagTitle(taskPriority)),
        type = getTagType(taskPriority),
        modifier = Modifier.padding(start = dimensionResource(R.dimen.dimen_2))
    )
}

/**
 * Urgent and DueToday each get their own title. Every other priority falls to the due-in-one-week
 * title, so adding a new priority reuses that label without any compile error.
 */
private fun getTagTitle(taskType: TaskPriority): Int {
    return when (taskType) {
        TaskPriority.Urgent -> HomeR.string.tasks_tag_title_urgent
        TaskPriority.DueToday -> HomeR.string.tasks_tag_title_due_today
        else -> {
            HomeR.string.tasks_tag_title_due_one_week
        }
    }
}

/**
 * DueToday shares the ErrorMedium style with Urgent, so the two differ only in their text. For
 * example, a priority outside these two gets PendingMedium together with the one-week title from
 * getTagTitle.
 */
private fun getTagType(taskPriority: TaskPriority): PctyTagType {
    return when (taskPriority) {
        TaskPriority.Urgent, TaskPriority.DueToday -> PctyTagType.ErrorMedium
        else -> PctyTagType.PendingMedium
    }
}

/**
 * Stacks six cells in the theme. The first is an in-progress task without a divider, the second a
 * task with no caption lines, and the last four use the same plain data with dividers, which shows
 * how the dividers repeat between rows.
 */
@Preview
@Composable
private fun TaskCellPreview() {
    BrivivioTheme {
        Column {
            TaskItemCell(
                mockTaskItemDataInProgress(),
                showDivider = false,
                onClick = { },
                onActionClick = { },
                isInProgressSection = false,
            )
            TaskItemCell(
                mockTaskItemDataNoLines(),
                showDivider = true,
                onClick = { },
                onActionClick = { },
                isInProgressSection = false,
            )

            TaskItemCell(
                mockTaskItemData(),
                showDivider = true,
                onClick = { },
                onActionClick = { },
                isInProgressSection = false,
            )

            TaskItemCell(
                mockTaskItemData(),
                showDivider = true,
                onClick = { },
                onActionClick = { },
                isInProgressSection = false,
            )

            TaskItemCell(
                mockTaskItemData(),
                showDivider = true,
                onClick = { },
                onActionClick = { },
                isInProgressSection = false,
            )

            TaskItemCell(
                mockTaskItemData(),
                showDivider = true,
                onClick = { },
                onActionClick = { },
                isInProgressSection = false,
            )
        }
    }
}
