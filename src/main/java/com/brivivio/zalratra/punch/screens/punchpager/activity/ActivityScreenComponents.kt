/*
 * Renders one day of punch activity as a collapsible section. Day draws a DayHeader that flips a
 * saved expanded flag, then optional info callouts, then an animated body. The body shows EmptyDay
 * when the day has no activities, otherwise a Punch or MissingPunch row for each activity with a
 * divider under each one. The row composables take plain click lambdas, and Day wraps each one so
 * the caller gets back the specific item or day that was tapped. The expanded state lives only in
 * Day's saved local state, not in DayUiState, and the previews at the end render each piece with
 * sample data.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.base.formatAsFullDate
import com.brivivio.zalratra.base.formatAsTimeWithoutSeconds
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite as backgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor as dividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed as errorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyHeaderBorder as headerBorder
import com.brivivio.zalratra.designsystem.legacy.color.legacyHeaderFillColor as headerFillColor
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark as textDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled as textDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight as textLight
import com.brivivio.zalratra.punch.R as PunchR
import com.brivivio.zalratra.punch.components.ColoredDot
import com.brivivio.zalratra.punch.indicatorColor
import com.brivivio.zalratra.punch.stringResource
import com.brivivio.zalratra.punch.screens.punchpager.OperationType

import com.brivivio.zalratra.punch.domain.model.PunchState
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn

/**
 * Full-width, clickable header for a day. It shows the formatted date on the left and a down arrow
 * on the right that turns upward while the section is expanded.
 */
@Composable
fun DayHeader(
    date: LocalDate,
    expanded: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val interactionSouce = remember { MutableInteractionSource() }
    // Order matters here: clickable comes first so the touch target and ripple cover the whole
    // row. Then headerBorder fills the row, the 1dp bottom padding insets the next layer, and
    // headerFillColor fills only the inset area. The result is a 1dp headerBorder strip along the
    // bottom edge.
    Row(modifier = modifier
        .fillMaxWidth()
        .clickable(
            interactionSource = interactionSouce,
            indication = ripple(bounded = true),
            onClick = onClick
        )
        .background(headerBorder)
        .padding(bottom = 1.dp)
        .background(headerFillColor)
        .padding(
            horizontal = dimensionResource(R.dimen.dimen_4),
            vertical = dimensionResource(R.dimen.dimen_3)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The LocalDate is turned into the instant at the start of that day in the device's
        // current time zone, because formatAsFullDate is applied to that instant. The weight of 1f
        // takes up the free width, which pushes the arrow to the end.
        Text(
            text = date.atStartOfDayIn(TimeZone.currentSystemDefault()).formatAsFullDate(),
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            color = textLight,
            fontWeight = FontWeight.W500,
            style = MaterialTheme.typography.subtitle2,
        )
        // When expanded, the arrow is rotated 180 degrees so it points up; when collapsed, the
        // icon is drawn as-is.
        val rotationModifier = when (expanded) {
            true -> Modifier.rotate(180f)
            else -> Modifier
        }
        Icon(
            painter = painterResource(R.drawable.ic_arrow_down),
            contentDescription = null,
            modifier = rotationModifier,
            tint = textLight
        )
    }
}

/**
 * Row for a recorded punch: a dot coloured by punch type, then the type name with cost centers
 * below it, then the time and an optional operation tag aligned to the end.
 */
@Composable
fun Punch(
    punch: DayUiState.PunchUiState,
    onClick: () -> Unit,
    onPendingCorrectionClick: () -> Unit,
    is24HourFormat: Boolean,
    modifier: Modifier = Modifier
) {
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .background(backgroundWhite)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true),
                onClick = onClick
            )
            .padding(
                horizontal = dimensionResource(R.dimen.dimen_4),
                vertical = dimensionResource(R.dimen.dimen_3)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The dot's end padding provides the gap before the text column.
        ColoredDot(
            color = punch.type.indicatorColor,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = dimensionResource(R.dimen.dimen_4))
        )
        // The weight of 1f lets this column take all width left over after the dot and the time
        // column, so long cost-center text is clipped here rather than squeezing out the time.
        Column(
            modifier = Modifier
                .padding(end = dimensionResource(R.dimen.dimen_1))
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.dimen_0),
                Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(punch.type.stringResource),
                fontWeight = FontWeight.W500,
                style = MaterialTheme.typography.body1
            )
            // Cost centers are limited to one line with an ellipsis. For example, the long
            // three-level string in the preview ends in "…" within the row's width.
            Text(
                text = punch.costCenters,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.caption
            )
        }
        Column(
            modifier = Modifier.align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.dimen_1),
                Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.End
        ) {
            // The time is formatted in 12- or 24-hour style according to is24HourFormat.
            Text(
                text = punch.time.formatAsTimeWithoutSeconds(is24HourFormat, true),
                color = textDark,
                fontWeight = FontWeight.W500,
                style = MaterialTheme.typography.body1
            )
            // The property is copied into a local val so that the null check smart-casts it for
            // both the if and the click lambda below.
            val operationType = punch.operationType
            if (operationType != null) {
                // The tag has its own clickable, so a tap on the tag runs this handler instead of
                // the row's onClick.
                PctyTag(
                    title = stringResource(operationType.tagTextResId),
                    type = PctyTagType.PendingMedium,
                    modifier = Modifier.clickable {
                        // PendingPunch and Processing lead to the same action as tapping the row.
                        // PendingCorrection calls the separate pending-correction callback. Any
                        // other operation type shows the tag but does nothing when tapped.
                        when (operationType) {
                            OperationType.PendingPunch, OperationType.Processing -> onClick()
                            OperationType.PendingCorrection -> onPendingCorrectionClick()
                            else -> {}
                        }
                    }
                )
            }
        }
    }
}

/**
 * Row for an expected punch that was not recorded: the punch type on the left, and on the right a
 * red warning icon with "missing" text plus an optional pending-correction tag.
 */
@Composable
fun MissingPunch(
    missingPunch: DayUiState.MissingPunchUiState,
    onClick: () -> Unit,
    onPendingCorrectionClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The start padding of dimen_12 matches EmptyDay rather than Punch, because this row has no
    // leading dot.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundWhite)
            .wrapContentHeight()
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true),
                onClick = onClick
            )
            .padding(
                start = dimensionResource(R.dimen.dimen_12),
                top = dimensionResource(R.dimen.dimen_4),
                end = dimensionResource(R.dimen.dimen_4),
                bottom = dimensionResource(R.dimen.dimen_4)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The weight of 1f pushes the warning column to the end of the row.
        Text(
            text = stringResource(missingPunch.type.stringResource),
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.W500,
            style = MaterialTheme.typography.body1
        )
        Column(
            modifier = Modifier.align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.dimen_1),
                Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.End
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(R.drawable.ic_warning),
                    contentDescription = null,
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.dimen_2),
                    ),
                    tint = errorRed
                )
                Text(
                    text = stringResource(PunchR.string.punch_activity_view_missing_punch),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = errorRed,
                    fontWeight = FontWeight.W500,
                    style = MaterialTheme.typography.body1
                )
            }
            // The tag appears only when hasPendingCorrections is true. Tapping it calls
            // onPendingCorrectionClick directly, without the operation-type routing that Punch
            // does.
            if (missingPunch.hasPendingCorrections) {
                PctyTag(
                    title = stringResource(PunchR.string.punch_activity_view_pending_correction),
                    type = PctyTagType.PendingMedium,
                    modifier = Modifier.clickable(onClick = onPendingCorrectionClick)
                )
            }
        }
    }
}

/**
 * Placeholder row for a day with no activities.
 */
@Composable
fun EmptyDay(
    isLocked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The row stays clickable whether or not the day is locked, so onClick receives taps on locked
    // days as well.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundWhite)
            .wrapContentHeight()
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true),
                onClick = onClick
            )
            .padding(
                start = dimensionResource(R.dimen.dimen_12),
                top = dimensionResource(R.dimen.dimen_4),
                end = dimensionResource(R.dimen.dimen_4),
                bottom = dimensionResource(R.dimen.dimen_4)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = stringResource(PunchR.string.punch_activity_view_no_punch_activity),
            modifier = Modifier.weight(1f),
            color = textDisabled,
            fontWeight = FontWeight.W500
        )
        // The plus icon, which has a content description for accessibility, is shown only for
        // unlocked days. A locked empty day shows the text alone.
        if (isLocked.not()) {
            Icon(
                painter = painterResource(R.drawable.ic_plus),
                contentDescription = stringResource(
                    PunchR.string.punch_activity_view_no_punch_activity_add_icon_content_description
                ),
                tint = textDisabled
            )
        }
    }
}

/**
 * Info callout on a white background with medium padding on all sides, announcing the start of a
 * closed period.
 */
@Composable
fun LockedPeriodCallout() {
    PctyCallout(
        text = stringResource(PunchR.string.punch_activity_view_closed_period_start_banner),
        type = CalloutType.Info,
        modifier = Modifier
            .background(backgroundWhite)
            .padding(MaterialTheme.spacing.m)
    )
}

/**
 * Full day section. The header toggles expansion, the callouts are always visible, and the
 * activity rows are shown only while expanded. The item callbacks receive the tapped item, and
 * onEmptyDayItemClick receives the whole day.
 */
@Composable
fun Day(
    day: DayUiState,
    punchSyncCalloutState: PunchPagerActivityViewModel.BannerUiState,
    is24HourFormat: Boolean,
    onActivityItemClick: (DayUiState.PunchUiState) -> Unit,
    onPendingCorrectionClick: (DayUiState.ActivityUiState) -> Unit,
    onMissingItemClick: (DayUiState.MissingPunchUiState) -> Unit,
    onEmptyDayItemClick: (DayUiState) -> Unit,
    onHeaderClick: (Boolean, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts collapsed on every new day section. rememberSaveable keeps the flag across
    // configuration changes and process recreation.
    var expanded: Boolean by rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onHeaderClick receives the state before the toggle, together with the fixed string "id".
        // For example, tapping a collapsed header calls onHeaderClick(false, "id"), and only then
        // does expanded become true.
        DayHeader(day.date, expanded, onClick = {
            onHeaderClick(expanded, "id")
            expanded = expanded.not()
        })

        // Both callouts sit outside AnimatedVisibility, so they remain visible when the day is
        // collapsed.
        if (day.isFirstLockedDay) {
            LockedPeriodCallout()
        }

        // The type check smart-casts the banner state to Shown, which supplies bannerStringRes.
        // The padding leaves out the bottom edge, so the callout sits directly against whatever
        // follows.
        if (punchSyncCalloutState is PunchPagerActivityViewModel.BannerUiState.Shown) {
            PctyCallout(
                text = stringResource(punchSyncCalloutState.bannerStringRes),
                type = CalloutType.Info,
                modifier = Modifier
                    .background(backgroundWhite)
                    .padding(
                        start = MaterialTheme.spacing.m,
                        top = MaterialTheme.spacing.m,
                        end = MaterialTheme.spacing.m
                    )
            )
        }

        // Expanding or collapsing animates the appearance of the day's content using
        // AnimatedVisibility's default enter and exit transitions.
        AnimatedVisibility(visible = expanded) {
            val isDayLocked = day.isLocked
            // An empty activity list shows the EmptyDay row, whose click passes the whole day
            // upward.
            if (day.activities.isEmpty()) {
                EmptyDay(isDayLocked, { onEmptyDayItemClick.invoke(day) })
            } else {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each activity is dispatched by its subtype. Both row types send their
                    // pending-correction tap upward as the same ActivityUiState callback, and any
                    // other subtype draws no row.
                    day.activities.forEach { punch ->
                        when (punch) {
                            is DayUiState.PunchUiState -> Punch(
                                punch,
                                onClick = { onActivityItemClick(punch) },
                                onPendingCorrectionClick = { onPendingCorrectionClick(punch) },
                                is24HourFormat = is24HourFormat
                            )
                            is DayUiState.MissingPunchUiState -> MissingPunch(
                                punch,
                                onClick = { onMissingItemClick.invoke(punch) },
                                onPendingCorrectionClick = { onPendingCorrectionClick(punch) })
                            else -> {}
                        }
                        // The divider is outside the when block, so every activity gets one,
                        // including subtypes that draw no row.
                        Divider(color = dividerColor)
                    }
                }
            }
        }
    }
}

/**
 * Shows one expanded header with its arrow rotated and one collapsed header with its arrow
 * pointing down.
 */
@Preview(widthDp = 360)
@Preview(name = "Phone", widthDp = 360, heightDp = 640, device = Devices.PHONE)
@Composable
private fun DayHeaderPreview() {
    BrivivioTheme {
        Column(horizontalAlignment = Alignment.Start) {
            DayHeader(LocalDate(2022, 4, 28), expanded = true, {})
            DayHeader(LocalDate(2022, 4, 29), expanded = false, {})
        }
    }
}

/**
 * A punch with a short cost center and a PendingPunch tag, shown in 24-hour format.
 */
@Preview(widthDp = 360)
@Preview(name = "Phone", widthDp = 360, heightDp = 640, device = Devices.PHONE)
@Composable
private fun PunchPreview() {
    BrivivioTheme {
        Column(horizontalAlignment = Alignment.Start) {
            Punch(
                DayUiState.PunchUiState(
                    id = 1,
                    time = LocalTime(12, 30),
                    type = PunchState.PunchTypeCode.StartLunch,
                    costCenters = "0900-Meal-canteen ",
                    operationType = OperationType.PendingPunch,
                    isLocked = false,
                ),
                { },
                { },
                true
            )
        }
    }
}

/**
 * A long cost-center path shows the single-line ellipsis, and the Processing tag shows the second
 * tag state.
 */
@Preview(widthDp = 360)
@Preview(name = "Phone", widthDp = 360, heightDp = 640, device = Devices.PHONE)
@Composable
private fun PunchWithPendingCorrectionsPreview() {
    BrivivioTheme {
        Column(horizontalAlignment = Alignment.Start) {
            Punch(
                DayUiState.PunchUiState(
                    id = 1,
                    time = LocalTime(12, 30),
                    type = PunchState.PunchTypeCode.StartLunch,
                    costCenters = "very long detailed cost center 1 / veeery long cost center 2 / super deep 3rd",
                    operationType = OperationType.Processing,
                    isLocked = false,
                ),
                { },
                { },
                true
            )
        }
    }
}

/**
 * Missing punch without a pending correction, so only the warning icon and text are shown on the
 * right.
 */
@Preview(widthDp = 360)
@Preview(name = "Phone", widthDp = 360, heightDp = 640, device = Devices.PHONE)
@Composable
private fun MissingPunchPreview() {
    BrivivioTheme {
        Column(horizontalAlignment = Alignment.Start) {
            MissingPunch(
                DayUiState.MissingPunchUiState(
                    id = 1,
                    time = LocalTime(9, 0),
                    type = PunchState.PunchTypeCode.ClockIn,
                    hasPendingCorrections = false,
                    isLocked = false,
                ),
                {},
                {}
            )
        }
    }
}

/**
 * Same missing punch with hasPendingCorrections set, which adds the pending-correction tag under
 * the warning.
 */
@Preview(widthDp = 360)
@Preview(name = "Phone", widthDp = 360, heightDp = 640, device = Devices.PHONE)
@Composable
private fun MissingPunchWithPendingCorrectionPreview() {
    BrivivioTheme {
        Column(horizontalAlignment = Alignment.Start) {
            MissingPunch(
                DayUiState.MissingPunchUiState(
                    id = 1,
                    time = LocalTime(9, 0),
                    type = PunchState.PunchTypeCode.ClockIn,
                    hasPendingCorrections = true,
                    isLocked = false,
                ),
                {},
                {}
            )
        }
    }
}

/**
 * Unlocked empty day, so the plus icon appears.
 */
@Preview(widthDp = 360)
@Preview(name = "Phone", widthDp = 360, heightDp = 640, device = Devices.PHONE)
@Composable
private fun EmptyDayPreview() {
    BrivivioTheme {
        Column(horizontalAlignment = Alignment.Start) {
            EmptyDay(isLocked = false, {})
        }
    }
}

/**
 * Locked empty day, so the plus icon is omitted.
 */
@Preview(widthDp = 360)
@Preview(name = "Phone", widthDp = 360, heightDp = 640, device = Devices.PHONE)
@Composable
private fun EmptyLockedDayPreview() {
    BrivivioTheme {
        Column(horizontalAlignment = Alignment.Start) {
            EmptyDay(isLocked = true, {})
        }
    }
}

/**
 * Renders the closed-period callout alone.
 */
@Preview(widthDp = 360)
@Preview(name = "Phone", widthDp = 360, heightDp = 640, device = Devices.PHONE)
@Composable
private fun LockedPeriodCalloutPreview() {
    BrivivioTheme {
        Column(horizontalAlignment = Alignment.Start) {
            LockedPeriodCallout()
        }
    }
}

/**
 * Because expanded starts as false, the static preview shows only the header. With the banner
 * Hidden and isFirstLockedDay at its default, no callouts appear, and the two activities become
 * visible only after tapping the header in interactive mode.
 */
@Preview(widthDp = 360)
@Preview(name = "Phone", widthDp = 360, heightDp = 640, device = Devices.PHONE)
@Composable
private fun DayPreview() {
    BrivivioTheme {
        Column(horizontalAlignment = Alignment.Start) {
            Day(DayUiState(
                date = LocalDate(2022, 4, 28),
                activities = listOf(
                    DayUiState.PunchUiState(
                        id = 1,
                        time = LocalTime(9, 0),
                        type = PunchState.PunchTypeCode.ClockIn,
                        operationType = OperationType.PendingCorrection,
                        costCenters = "Level1 / Level2 / Level3 / Level4 / Level5",
                        isLocked = false,
                    ),
                    DayUiState.MissingPunchUiState(
                        id = 2,
                        time = LocalTime(17, 0),
                        type = PunchState.PunchTypeCode.ClockOut,
                        hasPendingCorrections = false,
                        isLocked = false,
                    )
                ),
                isLocked = false,
            ), PunchPagerActivityViewModel.BannerUiState.Hidden, true, {}, {}, {}, {}, onHeaderClick = { _: Boolean, _: String -> })
        }
    }
}
