/*
 * Draws one scheduled shift as a horizontal row with up to three parts: an optional month date
 * badge, a text column holding a title, up to two subtitles and an optional leading avatar, and an
 * optional trailing column with a status tag and a number badge. The first overload builds the
 * title string by calling the Android context's format extension with an optional day of week, the
 * time range and the duration. It then hands everything to the second overload, which does the
 * layout. ShiftDetail draws the text column, and the two previews call one overload each.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.shift

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.utils.format
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatar
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarSize
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarUtils
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeDate
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeDateSize
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeDateType
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumber
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberRole
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberSize
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberType
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.PctyStatusTag
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagSize
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.designsystem.zest.theme.borders.PctyBorder
import com.brivivio.zalratra.designsystem.zest.theme.shapes.PctyShape
import kotlin.ranges.ClosedRange
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Overload that takes raw time data; its only work is building the title, and every other
 * parameter is passed through unchanged to the layout overload. Here showDate defaults to true,
 * while the layout overload requires it.
 */
@Composable
internal fun Shift(
    startDate: LocalDate,
    time: ClosedRange<LocalTime>,
    showDayOfWeek: Boolean,
    duration: EventDuration?,
    modifier: Modifier = Modifier,
    showDate: Boolean = true,
    backgroundColor: Color = colors.background.quaternary,
    subtitleStyle: TextStyle = typography.label.smallStrong,
    titleColor: Color? = null,
    subtitleColor: Color? = null,
    subtitle: String? = null,
    subtitle2: String? = null,
    statusTagType: StatusTagType? = null,
    badgeNumber: Int? = null,
    avatar: (@Composable () -> Unit)? = null,
) {
    // The context is read from the composition because format is called on it, and composition
    // locals can only be read inside a composable.
    val context = LocalContext.current
    // takeIf hands format a null day of week when showDayOfWeek is false. For example, with a
    // Monday startDate and showDayOfWeek false, format receives null instead of MONDAY.
    Shift(
        startDate = startDate,
        title = context.format(startDate.dayOfWeek.takeIf { showDayOfWeek }, time, duration),
        showDate = showDate,
        modifier = modifier,
        backgroundColor = backgroundColor,
        subtitleStyle = subtitleStyle,
        titleColor = titleColor,
        subtitleColor = subtitleColor,
        subtitle = subtitle,
        subtitle2 = subtitle2,
        statusTagType = statusTagType,
        badgeNumber = badgeNumber,
        avatar = avatar,
    )
}

/**
 * Layout overload that takes a finished title string. Colours left null fall back to
 * LocalContentColor inside ShiftDetail.
 */
@Composable
internal fun Shift(
    startDate: LocalDate,
    title: String,
    showDate: Boolean,
    modifier: Modifier = Modifier,
    backgroundColor: Color = colors.background.quaternary,
    subtitleStyle: TextStyle = typography.label.smallStrong,
    titleColor: Color? = null,
    subtitleColor: Color? = null,
    subtitle: String? = null,
    subtitle2: String? = null,
    statusTagType: StatusTagType? = null,
    badgeNumber: Int? = null,
    avatar: (@Composable () -> Unit)? = null,
) {
    // spacedBy(space_lg) puts a fixed gap between each pair of children. Centering them vertically
    // lines up a one-line badge with a taller text column.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
    ) {
        // With showDate false, the row starts directly with the text column.
        if (showDate) {
            // The badge gets the caller's backgroundColor, but its text uses the surrounding
            // content colour, so only the fill is configurable. It is also marked shimmerable with
            // the Content shimmer shape.
            PctyBadgeDate(
                type = PctyBadgeDateType.Month,
                size = PctyBadgeDateSize.Small,
                date = startDate,
                modifier = Modifier.shimmerable(shape = PctyShimmerShape.Content),
                backgroundColor = backgroundColor,
                textColor = LocalContentColor.current,
            )
        }

        // weight(1f) gives the text column all the width left over after the badge and the
        // trailing column are measured. Long text therefore ellipsizes instead of pushing the
        // trailing column out of the row.
        ShiftDetail(
            title = title,
            modifier = Modifier.weight(1.0f),
            titleColor = titleColor,
            subtitleColor = subtitleColor,
            subtitle = subtitle,
            subtitle2 = subtitle2,
            subtitleStyle = subtitleStyle,
            avatar = avatar,
        )

        // The trailing column is emitted only when at least one of its items exists. An empty
        // Column would still count as a child of the spaced row and leave a stray space_lg gap at
        // the end.
        if (statusTagType != null || badgeNumber != null) {
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
                horizontalAlignment = Alignment.End,
            ) {
                // When both the tag and the badge are present, they stack with the tag on top,
                // space_xs apart, and right-aligned by Alignment.End.
                if (statusTagType != null) {
                    PctyStatusTag(
                        type = statusTagType,
                        size = PctyStatusTagSize.Small,
                    )
                }

                if (badgeNumber != null) {
                    PctyBadgeNumber(
                        count = badgeNumber,
                        size = PctyBadgeNumberSize.Small,
                        role = PctyBadgeNumberRole.Default,
                        type = PctyBadgeNumberType.Solid,
                    )
                }
            }
        }
    }
}

/**
 * Text column for a shift. Every text line is capped at one line with an ellipsis and marked
 * shimmerable, and each subtitle line appears only when its string is non-null.
 */
@Composable
private fun ShiftDetail(
    title: String,
    subtitleStyle: TextStyle,
    modifier: Modifier = Modifier,
    titleColor: Color? = null,
    subtitleColor: Color? = null,
    subtitle: String? = null,
    subtitle2: String? = null,
    avatar: (@Composable () -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
        ) {
            // The avatar, when given, sits in the same row as the title, before it, separated by
            // space_xs.
            avatar?.invoke()

            // Title colour falls back to LocalContentColor when titleColor is null. The style is
            // fixed to label.baseStrong, so callers can change only the title's colour.
            Text(
                modifier = Modifier.shimmerable(),
                text = title,
                color = titleColor ?: LocalContentColor.current,
                style = typography.label.baseStrong,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // The first subtitle uses the caller's subtitleStyle, which defaults to label.smallStrong.
        subtitle?.let { subtitleText ->
            Text(
                modifier = Modifier.shimmerable(),
                text = subtitleText,
                color = subtitleColor ?: LocalContentColor.current,
                style = subtitleStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // The second subtitle shares subtitleColor with the first but always uses label.small, so
        // it cannot be restyled by the caller.
        subtitle2?.let { subtitle2Text ->
            Text(
                modifier = Modifier.shimmerable(),
                text = subtitle2Text,
                color = subtitleColor ?: LocalContentColor.current,
                style = typography.label.small,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Renders the time-based overload once per provided configuration, in both light and dark themes.
 * showDate is left at its default of true.
 */
@PreviewLightDark
@Composable
private fun ShiftPreview(
    @PreviewParameter(PreviewConfigurationProvider::class) configuration: PreviewConfiguration,
) {
    Shift(
        startDate = configuration.startDate,
        time = configuration.time,
        duration = configuration.duration,
        showDayOfWeek = configuration.showDayOfWeek,
        backgroundColor = colors.background.done.secondaryActive,
        subtitle = configuration.subtitle,
        subtitle2 = configuration.subtitle2,
        statusTagType = configuration.statusTagType,
        badgeNumber = configuration.badgeNumber,
        avatar = null,
    )
}

@PreviewLightDark
@Composable
private fun ShiftWithAvatarPreview(
    @PreviewParameter(AvatarPreviewConfigurationProvider::class) configuration: PreviewConfiguration,
) {
    // This colour is read once and used for both the date badge background and the avatar border.
    val secondaryActive = colors.background.done.secondaryActive
    // Calls the title overload with a fixed "Assignee" title, so any time or duration in the
    // configuration goes unused. The lambda supplies an initials avatar for the avatar slot.
    Shift(
        startDate = configuration.startDate,
        title = "Assignee",
        showDate = true,
        backgroundColor = secondaryActive,
        subtitle = configuration.subtitle,
        subtitle2 = configuration.subtitle2,
        statusTagType = configuration.statusTagType,
        badgeNumber = configuration.badgeNumber,
        avatar = {
            PctyAvatar(
                style = PctyAvatarStyle.Initials(
                    initials = "AB",
                    contentDescription = PctyAvatarUtils.contentDescriptionFromName("Abby Boo"),
                ),
                size = PctyAvatarSize.Small,
                modifier = Modifier
                    .border(
                        width = PctyBorder.Weight.default,
                        color = secondaryActive,
                        shape = PctyShape.Circle.value,
                    ),
            )
        },
    )
}
