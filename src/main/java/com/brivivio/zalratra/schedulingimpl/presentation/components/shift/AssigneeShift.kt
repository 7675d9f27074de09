package com.brivivio.zalratra.schedulingimpl.presentation.components.shift

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.utils.format
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import com.brivivio.zalratra.designsystem.zest.modifier.orShimmerColor
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.schedulingimpl.presentation.utils.TmpColors
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlin.ranges.ClosedRange

/**
 * A shift card that displays a shift for an employee
 *
 * @param startDate The date associated with the shift
 * @param time The time range associated with the shift
 * @param duration Duration of the event.
 * @param onClick A lambda that will be invoked when clicked
 * @param showDayOfWeek If true, show day of week
 * @param showDateBadge If true, show the date badge
 * @param subtitle The subtitle to show below the duration
 * @param subtitle2 The subtitle to show below the subtitle
 * @param modifier The modifier to be applied to the layout.
 * @param statusTagType The type of status tag to show
 * @param avatar The avatar to show
 */
@Composable
fun AssigneeShift(
    startDate: LocalDate,
    time: ClosedRange<LocalTime>,
    showDateBadge: Boolean,
    showDayOfWeek: Boolean,
    duration: EventDuration,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    subtitle2: String? = null,
    statusTagType: StatusTagType? = null,
    avatar: (@Composable () -> Unit)? = null,
) {
    // The day of week is taken from startDate only when showDayOfWeek is true. Otherwise format
    // receives null, so the title depends only on time and duration.
    val text = LocalContext.current.format(
        if (showDayOfWeek) startDate.dayOfWeek else null,
        time,
        duration,
    )

    // This overload only builds the title string. Layout and colors live in the title-based
    // overload, so both entry points render the same card.
    AssigneeShift(
        startDate = startDate,
        showDateBadge = showDateBadge,
        title = text,
        subtitle = subtitle,
        subtitle2 = subtitle2,
        modifier = modifier,
        statusTagType = statusTagType,
        onClick = onClick,
        avatar = avatar,
    )
}

/**
 * A shift card that displays a shift
 *
 * @param startDate The date associated with the shift
 * @param onClick A lambda that will be invoked when clicked
 * @param title The text associated with the shift
 * @param subtitle The subtitle to show below the duration
 * @param subtitle2 The subtitle to show below the subtitle
 * @param showDateBadge If true, show the date badge
 * @param modifier The modifier to be applied to the layout.
 * @param statusTagType The type of status tag to show
 * @param avatar The avatar to show
 */
@Composable
fun AssigneeShift(
    startDate: LocalDate,
    showDateBadge: Boolean,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    subtitle2: String? = null,
    statusTagType: StatusTagType? = null,
    avatar: (@Composable () -> Unit)? = null,
) {
    // The card container uses the chart light teal, passed through orShimmerColor with the
    // secondary background color.
    val shimmerColor = orShimmerColor(colors.chart.lightTeal, colors.background.secondary)

    CalendarCard(
        modifier = modifier,
        color = shimmerColor,
        contentPadding = PaddingValues(spacing.space_xl),
        onClick = onClick,
    ) {
        // This provides the Material (not Material3) LocalContentColor. Only descendants of Shift
        // that read that local inherit darkestTeal, while Shift's date badge gets teal5 explicitly
        // as its background.
        CompositionLocalProvider(
            LocalContentColor provides colors.categorical.darkestTeal,
        ) {
            Shift(
                startDate,
                title,
                showDateBadge,
                backgroundColor = TmpColors.Teal5,
                subtitle = subtitle,
                subtitle2 = subtitle2,
                statusTagType = statusTagType,
                avatar = avatar,
            )
        }
    }
}

/**
 * Renders one preview for each configuration supplied by
 * AssigneeShiftPreviewConfigurationProvider. It exercises the title-based overload directly.
 */
@Preview
@Composable
private fun AssigneeShiftPreview(
    @PreviewParameter(AssigneeShiftPreviewConfigurationProvider::class) configuration: AssigneeShiftPreviewConfiguration,
) {
    LegacyBrivivioTheme {
        AssigneeShift(
            startDate = configuration.startDate,
            title = configuration.title,
            onClick = {},
            showDateBadge = configuration.showDateBadge,
            subtitle = configuration.subtitle,
            statusTagType = configuration.statusTagType,
            avatar = configuration.avatar,
            subtitle2 = configuration.subtitle2,
        )
    }
}
