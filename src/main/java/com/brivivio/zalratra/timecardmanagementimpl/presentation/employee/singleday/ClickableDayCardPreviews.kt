/*
 * Renders ClickableDayCard in Compose previews. One preview stacks a row for each DayStatus, and
 * each row holds a selected card next to an unselected one. The other preview shows a single
 * selected Approved card. Both previews build Day values with the same fixed date, wrap the cards
 * in the legacy theme and pass empty click lambdas, so tapping a card in the preview changes
 * nothing.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1200
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingSuccessLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange1200
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyUltraviolet1200
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyRowHeight
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R as TcmR
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Day
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.singleday.DayStatus
import kotlinx.datetime.LocalDate

/**
 * Shows all statuses at once, so colors and borders can be compared side by side. Each row holds
 * two cards that differ only in isSelected, so any visual difference within a row comes from
 * selection alone.
 */
@Preview
@Composable
private fun ClickableDayCardVariantsPreview() {
    // Provides the app's legacy theme to the composition, so theme-based colors and typography
    // resolve the same way they do in the running screens.
    LegacyBrivivioTheme {
        // Adds 8.dp between status rows and 8.dp of outer padding, so neighbouring cards and their
        // outlines don't touch in the rendered image.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.padding(8.dp)
        ) {
            // Every DayStatus is rendered twice, selected and then unselected, so a new enum entry
            // appears in the preview automatically.
            DayStatus.entries.forEach { dayStatus ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The selected, enabled variant for the current status.
                    ClickableDayCard(
                        day = Day(
                            date = LocalDate(2024, 4, 20),
                            status = dayStatus
                        ),
                        isSelected = true,
                        isEnabled = true,
                        onDayClick = {},
                    )
                    // The same day and status with isSelected set to false. Because isEnabled
                    // stays true, the pair shows the selection contrast, not the disabled look.
                    ClickableDayCard(
                        day = Day(
                            date = LocalDate(2024, 4, 20),
                            status = dayStatus
                        ),
                        isSelected = false,
                        isEnabled = true,
                        onDayClick = {},
                    )
                }
            }
        }
    }
}

/**
 * Focuses on a single Approved card in its selected, enabled state, so that one variant can be
 * inspected at full size without the rest of the grid.
 */
@Preview
@Composable
private fun ClickableDayCardApprovedPreview() {
    LegacyBrivivioTheme {
        // The card gets a no-op onDayClick, so interactive preview mode renders clicks without any
        // navigation or state change.
        ClickableDayCard(
            day = Day(
                date = LocalDate(2024, 4, 20),
                status = DayStatus.Approved
            ),
            isSelected = true,
            isEnabled = true,
            onDayClick = {},
        )
    }
}
