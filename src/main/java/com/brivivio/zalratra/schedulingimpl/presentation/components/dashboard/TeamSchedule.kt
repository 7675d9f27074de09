/*
 * Builds a tappable dashboard card that shows a stack of team member avatars, a localized team
 * schedule label and a trailing chevron in one vertically centred row. A preview renders the card
 * with sample users and an empty click handler.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStackBorderColor
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStack
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.components.RightChevron

/**
 * The caller's modifier goes only to the outer card, so sizing and placement affect the whole card
 * and never its inner row; the whole card responds to onClick.
 */
@Composable
fun TeamSchedule(users: List<PctyAvatarStyle>, onClick: () -> Unit, modifier: Modifier = Modifier) {
    CalendarCard(
        color = colors.background.secondary,
        modifier = modifier,
        contentPadding = PaddingValues(spacing.space_xl),
        onClick = onClick,
        content = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The users list is passed through unchanged.
                PctyAvatarStack(
                    items = users,
                    borderColor = PctyAvatarStackBorderColor.Primary,
                    modifier = Modifier.padding(end = spacing.space_xl),
                )
                // The weight of 1 lets the label fill the width the avatars leave free, which
                // pushes the chevron to the card's right edge.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = spacing.space_xl),
                    style = typography.label.baseStrong,
                    text = stringResource(id = R.string.scheduling_dashboard_team_schedule),
                )
                RightChevron()
            }
        },
    )
}

@Preview
@Composable
fun TeamSchedulePreview() {
    val users = PreviewData.users
    // The empty lambda fills the onClick parameter by position, so tapping the preview does
    // nothing.
    TeamSchedule(users = users, {})
}
