/*
 * Renders a dashboard card with up to two tappable rows, one titled with the shift-requests string
 * and one with the available-shifts string, each forwarding taps to its own callback. The first
 * row appears only when availableShifts is non-null and shows that number as its count. The second
 * row appears only when showAvailableShifts is true. A cell divider sits between them only when
 * both rows are drawn. A mock-data wrapper supplies fixed values, and the preview wraps it in the
 * legacy theme.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.components.ListItem
import com.brivivio.zalratra.schedulingimpl.presentation.components.ListItemCount

@Composable
internal fun OpenShifts(
    availableShifts: Int?,
    showAvailableShifts: Boolean,
    onShiftRequestsClick: () -> Unit,
    onAvailableShiftsClick: () -> Unit
) {
    // PaddingValues() gives zero content padding, so the rows fill the card and set their own
    // spacing.
    CalendarCard(
        color = colors.background.secondary,
        contentPadding = PaddingValues()
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Only null hides this row. A value of 0 still draws it, with a count of 0.
            availableShifts?.let {
                // A transparent row background lets the card's secondary colour show through
                // behind both rows.
                ListItem(
                    icon = ZestIcon.Users,
                    iconColor = PctyFeaturedIconColor.Yellow,
                    title = stringResource(R.string.scheduling_dashboard_shift_requests),
                    backgroundColor = Color.Transparent,
                    modifier = Modifier.clickable(onClick = onShiftRequestsClick),
                    count = ListItemCount.Visible(availableShifts, false),
                )
            }
            if (showAvailableShifts) {
                // The divider is tied to the same null check as the first row. With
                // availableShifts = null and showAvailableShifts = true, the card holds one row
                // and no leading divider.
                if (availableShifts != null) {
                    PctyDivider(PctyDividerType.Cell())
                }
                // No count argument is passed here, so this row uses whatever ListItem does when
                // no count is given.
                ListItem(
                    icon = ZestIcon.Availability,
                    iconColor = PctyFeaturedIconColor.Teal,
                    title = stringResource(R.string.scheduling_dashboard_available_shifts),
                    backgroundColor = Color.Transparent,
                    modifier = Modifier.clickable(onClick = onAvailableShiftsClick),
                )
            }
        }
    }
}

@Composable
internal fun OpenShiftsWithMockData() {
    // Passing 5 and true draws both rows and the divider. Both callbacks are no-ops.
    OpenShifts(
        availableShifts = 5,
        showAvailableShifts = true,
        onShiftRequestsClick = {},
        onAvailableShiftsClick = {},
    )
}

@Composable
internal fun OpenShiftsPreview() = LegacyBrivivioTheme { OpenShiftsWithMockData() }
