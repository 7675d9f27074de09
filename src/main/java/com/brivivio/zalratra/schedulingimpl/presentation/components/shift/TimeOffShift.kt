/*
 * Renders a time-off entry as a clickable calendar card. The card is light violet, and its content
 * sits over a mesh pattern. Inside, the shared Shift layout shows the entry with a time-off
 * subtitle and an optional status tag. The public previews all call one private helper with a
 * fixed date, time range and duration, changing only the status, including null.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.shift

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.designsystem.utils.drawMesh
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.domain.model.Status
import com.brivivio.zalratra.schedulingimpl.presentation.toStatusTagType
import kotlin.ranges.ClosedRange
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * A null status gives no status tag, because toStatusTagType is reached only through a safe call.
 * The subtitle colour reads LocalContentColor inside the provider, so it is the done primary text
 * colour at 80% alpha. onClick goes to CalendarCard, so the whole card is the tap target.
 */
@Composable
internal fun TimeOffShift(
    startDate: LocalDate,
    time: ClosedRange<LocalTime>,
    status: Status?,
    duration: EventDuration?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // contentPadding is set to zero so the mesh can reach the card edges; the inner spacing comes
    // from the Box padding instead.
    CalendarCard(
        color = colors.categorical.lightViolet,
        modifier = modifier,
        contentPadding = PaddingValues(),
        onClick = onClick,
        content = {
            CompositionLocalProvider(LocalContentColor provides colors.text.done.primary) {
                // drawMesh comes before padding in the chain, so the lines fill the whole box,
                // including the padded border, while Shift is inset by space_xl.
                Box(
                    modifier = Modifier
                        .drawMesh(
                            lineColor = colors.background.done.quaternary,
                            lineSpacing = spacing.space_lg,
                            lineStrokeWidth = borders.weight.default,
                        )
                        .padding(spacing.space_xl),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Time-off entries are rendered as a plain shift with a dimmed subtitle
                    Shift(
                        startDate,
                        time,
                        false,
                        duration,
                        backgroundColor = colors.background.done.quaternary,
                        subtitleColor = LocalContentColor.current.copy(alpha = 0.8f),
                        subtitle = stringResource(R.string.scheduling_shift_item_time_off_subtitle),
                        statusTagType = status?.toStatusTagType(),
                    )
                }
            }
        },
    )
}

/**
 * Each preview differs only in the status it passes to the shared helper.
 */
@Composable
@Preview
fun TimeOffShiftPendingApprovalPreview() = Preview(
    status = Status.PendingApproval
)

@Composable
@Preview
fun TimeOffShiftPendingPreview() = Preview(
    status = Status.Pending
)

@Composable
@Preview
fun TimeOffShiftApprovedPreview() = Preview(
    status = Status.Approved
)

@Composable
@Preview
fun TimeOffShiftNoStatusPreview() = Preview(
    status = null
)

/**
 * The range 9:00 to 16:30 spans 7.5 hours, which matches the duration given below.
 */
@Composable
private fun Preview(status: Status?) {
    // remember keeps the same empty click lambda across recompositions.
    TimeOffShift(
        startDate = LocalDate(2025, 8, 22),
        time = LocalTime(9, 0)..LocalTime(16, 30),
        status = status,
        duration = EventDuration(7.5, EventDurationUnit.Hours),
        onClick = remember { {} },
    )
}
