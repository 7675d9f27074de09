/*
 * Renders one tappable list row for shift approvals with a pink checkmark icon. The row shows
 * approvalCount as its count and calls onClick on tap. Unlike the OpenShifts rows, it paints the
 * secondary background itself instead of relying on a surrounding card. It also passes true as the
 * second Visible argument, where OpenShifts passes false.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.components.ListItem
import com.brivivio.zalratra.schedulingimpl.presentation.components.ListItemCount

@Composable
internal fun ShiftApprovals(
    approvalCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable is chained onto the caller's modifier, so anything the caller set is applied
    // before the click handling.
    ListItem(
        icon = ZestIcon.CheckmarkCircle,
        iconColor = PctyFeaturedIconColor.Pink,
        title = stringResource(R.string.scheduling_dashboard_shift_approvals),
        modifier = modifier.clickable(onClick = onClick),
        backgroundColor = colors.background.secondary,
        count = ListItemCount.Visible(approvalCount, true)
    )
}

@Composable
internal fun ShiftApprovalsPreview() {
    // The preview uses a count of 1, a no-op click and the default empty modifier.
    LegacyBrivivioTheme {
        ShiftApprovals(
            approvalCount = 1,
            onClick = {},
        )
    }
}
