/*
 * Renders the home screen's task summary card. TasksCard chooses between an all-done empty state
 * and TasksUnfinishedState, based on hasAnyTasks(). The unfinished state draws a pluralized title,
 * a group of status chips, and an all-tasks button wired to the caller's onButtonClick. The chips
 * come from chipsContent, a single lambda placed inside either a Column or a Row depending on
 * screen width, so both layouts show the same chips in the same order.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.components.PctyCaptionChip
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextMidtonesBlack
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds
import com.brivivio.zalratra.homeapi.presentation.TaskCardUiState
import com.brivivio.zalratra.designsystem.R as Zest

/**
 * Takes the card state and a click callback; the test tag is appended to the caller's modifier, so
 * any modifiers passed in still apply.
 */
@Composable
fun TasksCard(
    data: TaskCardUiState,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    HomeCardContainer(
        bordered = false,
        modifier = modifier.testTag(HomeTestIds.tasksCard),
    ) {
        when {
            // When hasAnyTasks() returns false, no count, chips or button are shown, only the
            // all-done title.
            !data.hasAnyTasks() -> HomeCardEmptyState(
                title = stringResource(R.string.tasks_all_done_title),
            )

            else -> TasksUnfinishedState(
                state = data,
                onButtonClick = onButtonClick,
            )
        }
    }
}

@Composable
private fun TasksUnfinishedState(
    state: TaskCardUiState,
    onButtonClick: () -> Unit,
) {
    // Width is read from the current configuration in dp, so the layout choice follows the device
    // screen, not the card's own measured width.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // state.count is passed twice: first as the quantity that selects the plural form, then as
        // the format argument shown in the text.
        HomeCardTitle(
            title = pluralStringResource(
                R.plurals.tasks_card_title,
                state.count,
                state.count,
            ),
        )

        // Spacer has no size of its own; the bottom padding gives it a height of space_xs, so it
        // acts as a vertical gap.
        Spacer(modifier = Modifier.padding(bottom = spacing.space_xs))

        // Narrow screens stack the chips vertically, wider ones lay them out in a row
        when {
            // Example: a width of 320 takes the Column branch, while a width of exactly 360 or
            // more takes the Row branch.
            screenWidthDp < 360 -> {
                Column(
                    modifier = Modifier.padding(
                        horizontal = spacing.space_xl,
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // chipsContent returns a lambda, and the trailing () invokes it at once,
                    // emitting the chips into this Column.
                    chipsContent(state)()
                }
            }

            else -> {
                Row(
                    modifier = Modifier.padding(
                        horizontal = spacing.space_xl,
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    chipsContent(state)()
                }
            }
        }


        Spacer(modifier = Modifier.padding(bottom = spacing.space_xs))

        // align is available because the button sits directly in the outer Column; it centers the
        // button while the title and chips stay start-aligned.
        PctyButton(
            text = stringResource(
                R.string.tasks_button_all_tasks,
            ),
            type = PctyButtonType.Common.Tertiary,
            onClick = onButtonClick,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = spacing.space_md),
            size = PctyButtonSize.Small,
        )
    }
}

/**
 * A plain function returning a composable lambda instead of a scoped composable, so the content
 * needs no ColumnScope or RowScope and both layout branches can call it; stringResource runs only
 * when the lambda is invoked.
 */
private fun chipsContent(data: TaskCardUiState): @Composable () -> Unit = {
    if (data.areTasksToApproveVisible) {
        // Visibility is set by the areTasksToApproveVisible flag rather than by checking
        // tasksToApprove, so the flag alone decides whether this chip appears.
        PctyCaptionChip(
            iconRes = Zest.drawable.ic_flag_bold,
            text = stringResource(R.string.tasks_to_approve, data.tasksToApprove),
            modifier = Modifier.padding(start = spacing.space_xs),
            textColor = legacyTextMidtonesBlack,
            textStyle = legacyCaptionListItem,
            iconSize = PctyIconSize.Xs.value,
        )

        // Each gap spacer is emitted only together with its chip, so a hidden chip leaves no stray
        // gap.
        Spacer(modifier = Modifier.padding(start = spacing.space_lg))
    }

    if (data.tasksDueSoon > 0) {
        // The due-soon and overdue chips appear only for positive counts; a zero or negative count
        // hides them.
        PctyCaptionChip(
            iconRes = Zest.drawable.ic_clock_left,
            text = stringResource(R.string.tasks_due_soon, data.tasksDueSoon),
            modifier = Modifier.padding(start = spacing.space_xs),
            textColor = legacyMessagingPendingMedium,
            textStyle = legacyCaptionListItem,
            iconSize = PctyIconSize.Xs.value,
        )

        Spacer(
            modifier = Modifier.padding(
                start = spacing.space_lg,
                top = spacing.space_lg,
            ),
        )
    }

    if (data.tasksOverdue > 0) {
        // This is the last chip, so no spacer follows it.
        PctyCaptionChip(
            iconRes = Zest.drawable.ic_attention,
            text = stringResource(R.string.tasks_overdue, data.tasksOverdue),
            modifier = Modifier.padding(start = spacing.space_xs),
            textColor = legacyErrorMediumRed,
            textStyle = legacyCaptionListItem,
            iconSize = PctyIconSize.Xs.value,
        )
    }
}
