/*
 * Renders one supervisor task as a tappable card with its title, its pending count beside an icon
 * for the task kind, and a pluralized time card count. TaskCard derives its enabled state, count
 * color, icon and tint from the Task, caching each with remember keyed on the values it reads.
 * Clicks hand the same Task back to the caller. Two previews show a Corrections task and an Errors
 * task with no pending items.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.task

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange900
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Declared once at file level, so every card shares one shape instance instead of building it on
 * each recomposition.
 */
private val cardRoundedCornerShape = RoundedCornerShape(borders.radius.lg)

@Composable
internal fun TaskCard(
    task: Task,
    onTaskTileClick: (Task) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The card is only clickable when there are time cards to show
    val enabled = remember(task.timeCardCount) { task.timeCardCount > 0 }
    // The callback gets the whole Task, so the caller can branch on Corrections or Errors by type.
    Card(
        onClick = { onTaskTileClick.invoke(task) },
        modifier = modifier,
        enabled = enabled,
        shape = cardRoundedCornerShape,
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.padding(spacing.space_lg),
            verticalArrangement = Arrangement.spacedBy(spacing.space_md),
        ) {
            Text(
                text = task.title.asString(),
                style = legacyFootnoteRegular.copy(
                    color = legacyTextLight,
                    fontWeight = FontWeight.SemiBold,
                ),
            )

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
            ) {
                // Enabled depends on timeCardCount, while this color depends on pendingCount. For
                // example, pendingCount 0 uses legacyTextDisabled, and 4 uses legacyTextDark.
                val pendingColor = remember(task.pendingCount) {
                    if (task.pendingCount == 0) legacyTextDisabled else legacyTextDark
                }
                Text(
                    text = task.pendingCount.toString(),
                    color = pendingColor,
                    style = MaterialTheme.typography.h4,
                )

                // This when has no else branch, which only compiles because it covers every Task
                // subtype. Adding a subtype therefore fails to compile here and in the tint block
                // below until both are extended.
                val icon = remember(task) {
                    when (task) {
                        is Task.Corrections -> R.drawable.ic_corrections_triangle
                        is Task.Errors -> R.drawable.ic_errors_circle
                    }
                }
                val tint = remember(task) {
                    when (task) {
                        is Task.Corrections -> legacyOrange900
                        is Task.Errors -> legacyErrorMediumRed
                    }
                }
                // A null contentDescription marks the icon as decorative, because the count text
                // next to it already carries the value.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    tint = tint,
                )
            }

            // timeCardCount is passed twice: first to choose the plural form, then as the format
            // argument, so 1 and 8 get different quantity strings. This R is the
            // timecardmanagement module's, not the design-system R imported above.
            Text(
                text = pluralStringResource(
                    com.brivivio.zalratra.timecardmanagement.R.plurals.tcm_tasks_time_cards,
                    task.timeCardCount,
                    task.timeCardCount,
                ),
                style = legacyFootnoteRegular.copy(
                    color = legacyTextLight,
                ),
            )
        }
    }
}

@Preview
@Composable
private fun TaskCardCorrectionsPreview() {
    LegacyBrivivioTheme {
        TaskCard(
            task = Task.Corrections(pendingCount = 4, timeCardCount = 8),
            onTaskTileClick = {},
        )
    }
}

@Preview
@Composable
private fun TaskCardErrorsEmptyPreview() {
    LegacyBrivivioTheme {
        // Pending 0 with timeCardCount 2 shows a greyed count on a card that is still clickable.
        TaskCard(
            task = Task.Errors(pendingCount = 0, timeCardCount = 2),
            onTaskTileClick = {},
        )
    }
}
