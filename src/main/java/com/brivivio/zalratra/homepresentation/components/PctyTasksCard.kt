/*
 * Builds the home-screen card that summarizes a user's tasks, switching between an empty "all
 * done" message and a detailed unfinished view. PctyTasksCard decides which view to show from
 * TasksUiState and hands the card and button click callbacks down. TasksUnfinishedState draws a
 * plural title, a group of status chips and an "all tasks" button. The chips come from one shared
 * lambda, chipsContent, so the same chips can go into either a vertical or a horizontal layout.
 * Two previews render each state inside BrivivioTheme.
 */
package com.brivivio.zalratra.homepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.PctyCaptionChip
import com.brivivio.zalratra.corepresentation.components.PctyTextButton
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.captionListItem
import com.brivivio.zalratra.corepresentation.theme.errorMediumRed
import com.brivivio.zalratra.corepresentation.theme.messagingPendingMedium
import com.brivivio.zalratra.corepresentation.theme.textMidtonesBlack
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.model.TasksUiState

/**
 * onCardClick goes to the whole container, while onButtonClick only reaches the "all tasks" button
 * inside the unfinished view.
 */
@Composable
fun PctyTasksCard(
    data: TasksUiState,
    onCardClick: () -> Unit,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    HomeCardContainer(
        isEmpty = !data.hasAnyTasks(),
        modifier = modifier,
        onClick = onCardClick,
    ) {
        // This repeats the hasAnyTasks check passed as isEmpty above, so the container flag and
        // the chosen content always agree.
        if (!data.hasAnyTasks()) {
            HomeCardEmptyState(text = stringResource(id = R.string.tasks_all_done_title))
        } else {
            TasksUnfinishedState(
                state = data,
                onButtonClick = onButtonClick
            )
        }
    }
}

@Composable
private fun TasksUnfinishedState(
    state: TasksUiState,
    onButtonClick: () -> Unit,
    ) {
    // The width is in dp and is read from the current configuration through a composition local.
    val screenWidth = LocalConfiguration.current.screenWidthDp
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // state.count is passed twice: first to pick the plural form, then as the format argument.
        // For example, 7 selects the English "other" form and fills in 7.
        HomeCardTitle(
            title = pluralStringResource(
                id = R.plurals.tasks_card_title,
                state.count,
                state.count
            )
        )
        Spacer(modifier = Modifier.padding(bottom = dimensionResource(id = CoreR.dimen.dimen_1)))
        // Narrow screens stack the chips vertically instead of in a row
        if (screenWidth < 360) {
            // A width of 359dp takes this stacked branch; exactly 360dp takes the Row branch.
            Column(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = CoreR.dimen.dimen_4),
                    vertical = 0.dp
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // chipsContent(state) only builds the lambda; the trailing () invokes it here, so
                // the chips are emitted inside this Column.
                chipsContent(state)()
            }
        } else {
            Row(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = CoreR.dimen.dimen_4),
                    vertical = 0.dp
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The same lambda is invoked in the Row scope, so both layouts show identical
                // chips.
                chipsContent(state)()
            }
        }
        Spacer(modifier = Modifier.padding(bottom = dimensionResource(id = CoreR.dimen.dimen_1)))
        PctyTextButton(
            text = stringResource(R.string.tasks_button_all_tasks),
            onClick = onButtonClick,
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = CoreR.dimen.dimen_2),
                    bottom = dimensionResource(id = CoreR.dimen.dimen_1),
                )
        )
    }
}

/**
 * Returns a composable lambda instead of being composable itself, so the caller picks the parent
 * layout. The to-approve chip depends on the areTasksToApproveVisible flag, not on its count. The
 * due-soon and overdue chips appear only when their counts are above zero.
 */
private fun chipsContent(state: TasksUiState): @Composable () -> Unit = {
    if (state.areTasksToApproveVisible) {
        PctyCaptionChip(
            iconRes = CoreR.drawable.ic_flag,
            text = stringResource(R.string.tasks_to_approve, state.tasksToApprove),
            modifier = Modifier.padding(
                start = dimensionResource(id = CoreR.dimen.dimen_1),
            ),
            color = textMidtonesBlack,
            textStyle = captionListItem
        )
        // In a Row this start padding makes a horizontal gap. In a Column it adds width but no
        // height.
        Spacer(modifier = Modifier.padding(start = dimensionResource(id = CoreR.dimen.dimen_2)))
    }
    if (state.tasksDueSoon > 0) {
        PctyCaptionChip(
            iconRes = CoreR.drawable.ic_clock_left,
            text = stringResource(R.string.tasks_due_soon, state.tasksDueSoon),
            modifier = Modifier.padding(start = dimensionResource(id = CoreR.dimen.dimen_1)),
            color = messagingPendingMedium,
            textStyle = captionListItem
        )
        // The added top padding gives this spacer height, so it also separates chips when they are
        // stacked.
        Spacer(modifier = Modifier.padding(
            start = dimensionResource(id = CoreR.dimen.dimen_2),
            top = dimensionResource(id = CoreR.dimen.dimen_2)
            )
        )
    }
    if (state.tasksOverdue > 0) {
        // The overdue chip comes last and has no trailing spacer.
        PctyCaptionChip(
            iconRes = CoreR.drawable.ic_attention,
            text = stringResource(R.string.tasks_overdue, state.tasksOverdue),
            modifier = Modifier.padding(start = dimensionResource(id = CoreR.dimen.dimen_1)),
            color = errorMediumRed,
            textStyle = captionListItem
        )
    }
}

/**
 * Builds the container directly with isEmpty set to true, so no TasksUiState is needed.
 */
@Preview (showBackground = true)
@Composable
private fun TaskCardEmptyStatePreview() {
    BrivivioTheme {
        HomeCardContainer(
            isEmpty = true,
            modifier = Modifier,
            onClick = {},
        ) {
            HomeCardEmptyState(text = stringResource(id = R.string.tasks_all_done_title))
        }
    }
}

@Preview (showBackground = true)
@Composable
private fun TaskCardPreview() {
    BrivivioTheme {
        HomeCardContainer(
            isEmpty = false,
            modifier = Modifier,
            onClick = {},
        ) {
            // The sample state makes all three chips visible. The trailing {} is the empty
            // onButtonClick.
            TasksUnfinishedState(
                state = TasksUiState(
                    count = 7,
                    tasksToApprove = 1,
                    areTasksToApproveVisible = true,
                    tasksDueSoon = 1,
                    tasksOverdue = 2,
                )
            ) {}
        }
    }
}
