/*
 * Shows one shift as a clickable calendar card: the title, the formatted date and time span, and a
 * schedule icon. The card and icon colors come from the given CategoryColors, and clicks go
 * straight to onClick. The two previews cover a named shift and an empty title, which switches to
 * the string-resource fallback.
 */
package com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.calendar.R
import com.brivivio.zalratra.calendarimpl.presentation.formatDateTime
import com.brivivio.zalratra.calendarimpl.presentation.screen.calendar.PreviewData
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.calendar.CategoryColors
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCardContent
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.calendar.toCategoryColors
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.datetime.LocalDateTime
import kotlin.ranges.ClosedRange

/**
 * The card keeps no state; everything it shows comes from its parameters.
 */
@Composable
fun MyShiftCard(
    title: String,
    dateTimeRange: ClosedRange<LocalDateTime>,
    categoryColors: CategoryColors,
    onClick: () -> Unit
) {
    CalendarCard(
        color = categoryColors.card,
        onClick = onClick
    ) {
        CalendarCardContent(
            // An empty title falls back to the generic shift title
            title = title.ifEmpty { stringResource(R.string.calendar_item_detail_shift_title) },
            subtitle = LocalContext.current.formatDateTime(
                dateTimeRange = dateTimeRange,
                timeRange = dateTimeRange.start.time..dateTimeRange.endInclusive.time
            ),
            color = colors.text.primary,
            icon = {
                PctyIcon(
                    modifier = Modifier
                        .padding(end = spacing.space_md)
                        .shimmerable(),
                    icon = PctyButtonIcon.Zest(ZestIcon.Schedule),
                    size = PctyIconSize.Lg,
                    color = categoryColors.icon
                )
            }
        )
    }
}

@Preview
@Composable
fun MyShiftCardPreview() {
    MyShiftCard(
        title = "Cashier • Ops/North/Cashier",
        dateTimeRange = PreviewData.dateTime1,
        categoryColors = ColorAliasUiState.Shift.toCategoryColors(),
        onClick = { }
    )
}

@Preview
@Composable
fun MyShiftEmptyTitlePreview() {
    // An empty title shows the stringResource fallback, not a blank heading.
    MyShiftCard(
        title = "",
        dateTimeRange = PreviewData.dateTime1,
        categoryColors = ColorAliasUiState.Shift.toCategoryColors(),
        onClick = { }
    )
}
