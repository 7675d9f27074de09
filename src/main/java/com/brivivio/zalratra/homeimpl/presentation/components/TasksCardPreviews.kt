/*
 * Renders TasksCard under LegacyBrivivioTheme for an all-zero state and for a filled state. Each
 * one is shown at four sizes through repeated Preview annotations: a 375 by 200 dp device spec at
 * 480 dpi, two fixed width and height frames, and the default frame.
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
 * The 200 and 300 dp previews show the stacked-chip branch, and the 375 dp spec shows the row
 * branch.
 */
@Preview(device = "spec:width=375dp,height=200dp,dpi=480")
@Preview(widthDp = 200, heightDp = 200)
@Preview(widthDp = 300, heightDp = 300)
@Preview
@Composable
private fun TaskCardEmptyStatePreview() {
    // fillMaxSize makes the card take the whole frame, so each annotation's width and height
    // decide the space the card lays out in.
    LegacyBrivivioTheme {
        // Every count is zero and areTasksToApproveVisible is false, which is the state with no
        // tasks of any kind.
        TasksCard(
            data = TaskCardUiState(
                areTasksToApproveVisible = false,
                tasksToApprove = 0,
                tasksDueSoon = 0,
                tasksOverdue = 0,
                count = 0,
            ),
            onButtonClick = {},
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * Uses the same widths as the empty preview but taller frames, 300 and 600 dp instead of 200 and
 * 300, so the filled content gets more height.
 */
@Preview(device = "spec:width=375dp,height=200dp,dpi=480")
@Preview(widthDp = 200, heightDp = 300)
@Preview(widthDp = 300, heightDp = 600)
@Preview
@Composable
private fun TaskCardPreview() {
    LegacyBrivivioTheme {
        // The three counts add up to count: 3 to approve, 5 due soon and 2 overdue give 10.
        TasksCard(
            data = TaskCardUiState(
                areTasksToApproveVisible = true,
                tasksToApprove = 3,
                tasksDueSoon = 5,
                tasksOverdue = 2,
                count = 10,
            ),
            onButtonClick = {},
            modifier = Modifier.fillMaxSize(),
        )
    }
}
