/*
 * Draws a clickable calendar card for a time-off entry: the card is tinted with the category's
 * card color, overlaid with a mesh pattern, and shows a beach icon, the title, and a date-time
 * subtitle. When a status type is given, a small status tag is pinned to the card's top-right
 * corner. The preview renders the card with sample data and an approved status.
 */
package com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.calendarimpl.presentation.formatDateTime
import com.brivivio.zalratra.calendarimpl.presentation.screen.calendar.PreviewData
import com.brivivio.zalratra.designsystem.utils.drawMesh
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.calendar.CategoryColors
import com.brivivio.zalratra.designsystem.zest.components.calendar.toCategoryColors
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCardContent
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.PctyStatusTag
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagSize
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.datetime.LocalDateTime
import kotlin.ranges.ClosedRange
import kotlin.ranges.rangeTo

@Composable
internal fun TimeOffCard(
    title: String,
    categoryColors: CategoryColors,
    dateTimeRange: ClosedRange<LocalDateTime>,
    onClick: () -> Unit,
    type: StatusTagType?
) {
    // The card gets zero content padding so the inner Box fills it edge to edge. Because drawMesh
    // comes before padding in the modifier chain, it is applied to the Box's full, unpadded
    // bounds, while the content is inset by space_lg.
    CalendarCard(
        color = categoryColors.card,
        contentPadding = PaddingValues(),
        onClick = onClick,
    ) {
        Box(
            modifier = Modifier
                .drawMesh(
                    colors.background.done.quaternary,
                    spacing.space_lg,
                    borders.weight.default,
                )
                .padding(spacing.space_lg)
        ) {
            // LocalContext can only be read during composition, and formatDateTime is called as an
            // extension on this Context.
            val context = LocalContext.current
            // The subtitle gets both the full date-time range and a second range built from only
            // the start and end times of day.
            CalendarCardContent(
                title = title,
                subtitle = context.formatDateTime(
                    dateTimeRange,
                    dateTimeRange.start.time..dateTimeRange.endInclusive.time
                ),
                color = colors.text.primary,
                icon = {
                    PctyIcon(
                        icon = PctyButtonIcon.Zest(ZestIcon.NavBeachStroke),
                        size = PctyIconSize.Lg,
                        modifier = Modifier
                            .padding(end = spacing.space_md)
                            .shimmerable(),
                        color = categoryColors.icon
                    )
                },
            )
            // With a null type no tag is drawn. Align works here because this runs inside the
            // Box's scope, so the tag sits over the content at the top end rather than taking its
            // own layout space.
            type?.let {
                PctyStatusTag(
                    type = it,
                    modifier = Modifier.align(Alignment.TopEnd),
                    size = PctyStatusTagSize.Small
                )
            }
        }
    }
}

@Preview
@Composable
fun TimeOffCardPreview() {
    // The empty click handler is wrapped in remember, so the same lambda instance is reused on
    // each recomposition.
    TimeOffCard(
        title = "Vacation",
        dateTimeRange = PreviewData.dateTime1,
        categoryColors = ColorAliasUiState.Shift.toCategoryColors(),
        type = StatusTagType.Approved,
        onClick = remember { { } },
    )
}
