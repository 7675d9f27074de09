/*
 * Draws a shift as a clickable calendar card in the "done" color scheme and leaves the layout of
 * date, title, subtitles and trailing slot to Shift. AssignedShift sets the content color through
 * a composition local and picks the card background with orShimmerColor. It builds the first
 * subtitle from the time range and duration through a Context format extension and passes the
 * position as the second subtitle. The trailing slot shows a remote-photo avatar only when avatar
 * data is given.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.shift.availableshift

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.corepresentation.calendar.utils.format
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatar
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarSize
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarUtils
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.modifier.orShimmerColor
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.availableshift.ShiftUserAvatarData
import com.brivivio.zalratra.schedulingimpl.presentation.components.shift.Shift
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * The click handler and modifier go to the outer card, so the whole card is the tap target. The
 * position and duration may be null and are passed on unchanged.
 */
@Composable
public fun AssignedShift(
    startDate: LocalDate,
    time: ClosedRange<LocalTime>,
    userAvatar: ShiftUserAvatarData?,
    position: String?,
    duration: EventDuration?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Anything inside the card that reads LocalContentColor picks up the done text color. The title
    // below is set to the same color explicitly.
    CompositionLocalProvider(LocalContentColor provides colors.text.done.primary) {
        // The card pads its content by space_xl on every side, and Shift draws its own quaternary
        // done background inside that padding.
        CalendarCard(
            color = orShimmerColor(
                colors.background.done.secondary,
                colors.background.secondary,
            ),
            modifier = modifier,
            contentPadding = PaddingValues(spacing.space_xl),
            onClick = onClick,
        ) {
            // The subtitle comes from format, called with null as its first argument plus the time
            // range and the duration. showDate is always true here.
            Shift(
                startDate = startDate,
                title = stringResource(R.string.scheduling_available_shift_my_shift_title),
                showDate = true,
                backgroundColor = colors.background.done.quaternary,
                subtitleStyle = typography.label.small,
                titleColor = colors.text.done.primary,
                subtitle = LocalContext.current.format(null, time, duration),
                subtitle2 = position,
            ) {
                // With no avatar data the trailing slot stays empty, and the rest of the card
                // still renders.
                if (userAvatar != null) {
                    // The name is used only for the accessibility description. The url and
                    // initials go to the remote photo style unchanged.
                    PctyAvatar(
                        style = PctyAvatarStyle.RemotePhoto(
                            url = userAvatar.url,
                            initials = userAvatar.initials,
                            contentDescription = PctyAvatarUtils.contentDescriptionFromName(userAvatar.name),
                        ),
                        size = PctyAvatarSize.Small,
                    )
                }
            }
        }
    }
}

/**
 * The sample shift runs from 8:30 to 16:30 with a 7.5-hour duration. The arguments are positional,
 * so their order must match the AssignedShift parameters.
 */
@Preview
@Composable
private fun AssignedShiftPreview() {
    AssignedShift(
        LocalDate(2025, 3, 25),
        LocalTime(8, 30)..LocalTime(16, 30),
        ShiftUserAvatarData("AB", "https://picsum.photos/id/196/20/20", "Abby Boo"),
        "Position • Ops/North/Front house",
        EventDuration(7.5, EventDurationUnit.Hours),
        {},
    )
}
