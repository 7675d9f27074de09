/*
 * Jetpack Compose building blocks for a day-grouped punch activity list. Day is the entry point:
 * it shows a clickable DayHeader, an optional locked-period callout and sync banner, and then,
 * while expanded, either an EmptyDay placeholder or one Punch or MissingPunch row per activity,
 * each followed by a divider. The expanded flag lives in Day through rememberSaveable and is
 * flipped by header clicks. Day also turns each row's generic onClick and onPendingCorrectionClick
 * into the specific outward callbacks, using the activity's operationType or pending-correction
 * flag.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.activity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.DateTimePatterns
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.*
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R as PunchR
import com.brivivio.zalratra.punch.indicatorColor
import com.brivivio.zalratra.punch.stringResource
import com.brivivio.zalratra.punchimpl.components.ColoredDot
import com.brivivio.zalratra.punchimpl.screens.punchpager.OperationType
import kotlinx.datetime.LocalDate

/**
 * Full-width header for one day, showing the date in the full date style and an arrow that
 * reflects the expanded state.
 */
@Composable
internal fun DayHeader(
    date: LocalDate,
    expanded: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The modifier order draws a 1dp bottom rule. The border colour is painted first, then 1dp of
    // bottom padding shrinks the area, and the fill colour is painted over the rest. Swapping
    // these steps would hide the rule.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                onClick = onClick
            )
            .background(legacyHeaderBorder)
            .padding(bottom = 1.dp)
            .background(legacyHeaderFillColor)
            .padding(horizontal = spacing.space_xl, vertical = spacing.space_lg),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = date.format(DateStyle.Full),
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .testTag(PunchTestIds.activityDayDate),
            color = legacyTextLight,
            fontWeight = FontWeight.W500,
            style = MaterialTheme.typography.subtitle2
        )
        // One arrow drawable serves both states: it is turned 180 degrees when expanded and left
        // as is when collapsed.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_down),
            contentDescription = null,
            modifier = if (expanded) Modifier.rotate(180f) else Modifier,
            tint = legacyTextLight
        )
    }
}

/**
 * Row for a recorded punch: a coloured dot for the type, the type label with optional cost
 * centers, and on the right the time and an optional status tag.
 */
@Composable
internal fun Punch(
    punch: DayUiState.PunchUiState,
    onClick: () -> Unit,
    onPendingCorrectionClick: () -> Unit,
    use24HourClock: Boolean,
    modifier: Modifier = Modifier,
) {
    // Copied into a local so the null check below smart-casts it to non-null for the tag text and
    // the when.
    val operationType = punch.operationType
    // A row with no cost centers and no tag has only one line of content in each column, so it
    // gets the larger space_xl vertical padding. Any second line gets the smaller space_lg. The
    // value is keyed on both inputs, so a change in either recomputes it.
    val verticalPadding = remember(punch.costCenters, punch.operationType) {
        if (punch.costCenters.isBlank() && punch.operationType == null) {
            spacing.space_xl
        } else {
            spacing.space_lg
        }
    }
    Row(
        modifier = modifier
            .background(legacyBackgroundWhite)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                onClick = onClick
            )
            .padding(horizontal = spacing.space_xl, vertical = verticalPadding)
            .testTag(PunchTestIds.activityItemContainer),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The dot colour comes from the punch type's indicatorColor.
        ColoredDot(
            color = punch.type.indicatorColor,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = spacing.space_xl)
        )
        Column(
            modifier = Modifier
                .padding(end = spacing.space_xs)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(punch.type.stringResource),
                modifier = Modifier.testTag(PunchTestIds.activityItemType),
                fontWeight = FontWeight.W500,
                style = MaterialTheme.typography.body1
            )
            // Cost centers appear only when non-blank, cut to one line with an ellipsis so the row
            // height stays bounded.
            if (punch.costCenters.isNotBlank()) {
                Text(
                    text = punch.costCenters,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(PunchTestIds.activityItemCostCenters),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.caption
                )
            }
        }
        Column(
            modifier = Modifier.align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xs, Alignment.CenterVertically),
            horizontalAlignment = Alignment.End
        ) {
            // The time pattern follows the caller's clock preference, 24-hour or 12-hour.
            Text(
                text = punch.time.format(DateTimePatterns.shortTime(use24HourClock)),
                modifier = Modifier.testTag(PunchTestIds.activityItemTime),
                color = legacyTextDark,
                fontWeight = FontWeight.W500,
                style = MaterialTheme.typography.body1
            )
            // The tag is drawn only when an operation type is present; its text comes from the
            // type's tagTextResId.
            if (operationType != null) {
                PctyTag(
                    title = stringResource(operationType.tagTextResId),
                    type = PctyTagType.PendingMedium,
                    modifier = Modifier
                        .clickable(
                            onClick = {
                                when (operationType) {
                                    // Only a pending correction routes the tag click to
                                    // onPendingCorrectionClick.
                                    OperationType.PendingCorrection -> {
                                        onPendingCorrectionClick()
                                    }

                                    // Pending punches and processing items treat a tag click the
                                    // same as a row click.
                                    OperationType.PendingPunch,
                                    OperationType.Processing -> {
                                        onClick()
                                    }
                                }
                            }
                        )
                )
            }
        }
    }
}

/**
 * Row for a punch that is expected but absent. It shows the type, optional cost centers, a red
 * warning with the missing-punch label, and an optional pending-correction tag.
 */
@Composable
internal fun MissingPunch(
    missingPunch: DayUiState.MissingPunchUiState,
    onClick: () -> Unit,
    onPendingCorrectionClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // When hasNoCostCenterNorPendingCorrection is true, the row omits its coloured dot and uses a
    // fixed 48dp start inset with space_xl on the other sides. Otherwise it uses space_xl
    // horizontally and space_lg vertically. The value is remembered against costCenters and
    // hasPendingCorrections.
    val values = remember(missingPunch.costCenters, missingPunch.hasPendingCorrections) {
        if (missingPunch.hasNoCostCenterNorPendingCorrection()) {
            PaddingValues(
                start = 48.dp,
                top = spacing.space_xl,
                end = spacing.space_xl,
                bottom = spacing.space_xl
            )
        } else {
            PaddingValues(
                horizontal = spacing.space_xl,
                vertical = spacing.space_lg
            )
        }
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(legacyBackgroundWhite)
            .wrapContentHeight()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                onClick = onClick
            )
            .padding(values),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The dot is drawn only in the case that uses the symmetric padding, matching the choice
        // above.
        if (missingPunch.hasNoCostCenterNorPendingCorrection().not()) {
            ColoredDot(
                color = missingPunch.type.indicatorColor,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = spacing.space_xl)
            )
        }
        Column(
            modifier = Modifier
                .padding(end = spacing.space_xs)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(missingPunch.type.stringResource),
                modifier = Modifier.testTag(PunchTestIds.activityItemType),
                fontWeight = FontWeight.W500,
                style = MaterialTheme.typography.body1
            )
            if (missingPunch.costCenters.isNotBlank()) {
                Text(
                    text = missingPunch.costCenters,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(PunchTestIds.activityItemCostCenters),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.caption
                )
            }
        }
        // Unlike Punch, this right column also has weight 1f, so the left and right columns split
        // the remaining width equally.
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xs, Alignment.CenterVertically),
            horizontalAlignment = Alignment.End
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_warning),
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = spacing.space_md),
                    tint = legacyErrorRed
                )
                Text(
                    text = stringResource(PunchR.string.punch_activity_view_missing_punch),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = legacyErrorRed,
                    fontWeight = FontWeight.W500,
                    style = MaterialTheme.typography.body1
                )
            }
            // The tag click always goes to onPendingCorrectionClick; the row click is routed
            // separately by the caller.
            if (missingPunch.hasPendingCorrections) {
                PctyTag(
                    title = stringResource(PunchR.string.punch_activity_view_pending_correction),
                    type = PctyTagType.PendingMedium,
                    modifier = Modifier
                        .clickable(onClick = onPendingCorrectionClick)
                )
            }
        }
    }
}

/**
 * Placeholder row for a day with no activities, using the same 48dp start inset as a dot-less
 * MissingPunch row.
 */
@Composable
internal fun EmptyDay(
    locked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole row stays clickable even when locked; only the plus icon depends on the locked
    // flag.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(legacyBackgroundWhite)
            .wrapContentHeight()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                onClick = onClick
            )
            .padding(
                start = 48.dp,
                top = spacing.space_xl,
                end = spacing.space_xl,
                bottom = spacing.space_xl
            )
            .testTag(PunchTestIds.activityDayEmptyAdd),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(PunchR.string.punch_activity_view_no_punch_activity),
            modifier = Modifier.weight(1f),
            color = legacyTextDisabled,
            fontWeight = FontWeight.W500,
        )
        // The add icon and its content description are shown only for unlocked days.
        if (!locked) {
            Icon(
                painter = painterResource(R.drawable.ic_plus_bold),
                contentDescription = stringResource(PunchR.string.punch_activity_view_no_punch_activity_add_icon_content_description),
                tint = legacyTextDisabled
            )
        }
    }
}

/**
 * Info callout with white background and space_xl padding on all sides, shown for the first locked
 * day.
 */
@Composable
internal fun LockedPeriodCallout() {
    PctyCallout(
        text = stringResource(PunchR.string.punch_activity_view_closed_period_start_banner),
        type = CalloutType.Info,
        modifier = Modifier
            .background(legacyBackgroundWhite)
            .padding(spacing.space_xl)
    )
}

/**
 * One day section. It owns its own expanded state and maps row and tag clicks to the outward
 * callbacks based on each activity's kind and status.
 */
@Composable
internal fun Day(
    day: DayUiState,
    punchSyncCalloutState: PunchPagerActivityViewModel.BannerUiState,
    use24HourClock: Boolean,
    onActivityItemClick: (DayUiState.PunchUiState) -> Unit,
    onPendingCorrectionClick: (DayUiState.ActivityUiState) -> Unit,
    onMissingItemClick: (DayUiState.MissingPunchUiState) -> Unit,
    onEmptyDayItemClick: (DayUiState) -> Unit,
    onHeaderClick: (expanded: Boolean, dayId: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each day starts expanded, and rememberSaveable keeps the flag across recreation of the host.
    var expanded by rememberSaveable {
        mutableStateOf(true)
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag(PunchTestIds.activityDayContainer),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header callback receives the state before the toggle, so (true, ...) means the day
        // is about to collapse. The flip happens only after the callback returns.
        DayHeader(
            date = day.date,
            expanded = expanded,
            onClick = {
                onHeaderClick(expanded, "id")
                expanded = !expanded
            }
        )
        // Drawn outside AnimatedVisibility, so it remains visible when the day is collapsed.
        if (day.isFirstLockedDay) LockedPeriodCallout()
        // The sync banner appears only in the Shown state and also stays visible when collapsed.
        // Its bottom padding is left out, so it sits directly above the content that follows.
        if (punchSyncCalloutState is PunchPagerActivityViewModel.BannerUiState.Shown) {
            PctyCallout(
                text = stringResource(punchSyncCalloutState.bannerStringRes),
                type = CalloutType.Info,
                modifier = Modifier
                    .background(legacyBackgroundWhite)
                    .padding(
                        start = spacing.space_xl,
                        top = spacing.space_xl,
                        end = spacing.space_xl
                    )
            )
        }
        // The activity list animates in and out with the expanded flag. An empty list shows
        // EmptyDay, and its click passes the whole day.
        AnimatedVisibility(visible = expanded) {
            if (day.activities.isEmpty()) {
                EmptyDay(locked = day.isLocked, onClick = { onEmptyDayItemClick(day) })
            } else {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A divider follows every activity, including the last one.
                    for (activity in day.activities) {
                        when (activity) {
                            is DayUiState.PunchUiState -> {
                                // The row and the tag resolve to the same outward callback. For
                                // PendingCorrection, the row goes straight to
                                // onPendingCorrectionClick, and the tag goes through Punch's own
                                // routing to the second lambda, which also picks
                                // onPendingCorrectionClick. For PendingPunch or Processing, both
                                // the row and the tag reach onActivityItemClick. With no operation
                                // type there is no tag, and the row goes to onActivityItemClick.
                                Punch(
                                    punch = activity,
                                    onClick = {
                                        if (activity.operationType == OperationType.PendingCorrection) {
                                            onPendingCorrectionClick(activity)
                                        } else {
                                            onActivityItemClick(activity)
                                        }
                                    },
                                    onPendingCorrectionClick = {
                                        if (activity.operationType == OperationType.PendingPunch ||
                                            activity.operationType == OperationType.Processing
                                        ) {
                                            onActivityItemClick(activity)
                                        } else {
                                            onPendingCorrectionClick(activity)
                                        }
                                    },
                                    use24HourClock = use24HourClock
                                )
                            }

                            is DayUiState.MissingPunchUiState -> {
                                // A row click opens the pending correction when one exists and
                                // otherwise reports the missing item. The tag, shown only when
                                // hasPendingCorrections is true, always opens the correction.
                                MissingPunch(
                                    missingPunch = activity,
                                    onClick = {
                                        if (activity.hasPendingCorrections) {
                                            onPendingCorrectionClick(activity)
                                        } else {
                                            onMissingItemClick(activity)
                                        }
                                    },
                                    onPendingCorrectionClick = {
                                        onPendingCorrectionClick(activity)
                                    }
                                )
                            }
                        }
                        Divider(
                            color = legacyDividerColor
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preview of an expanded header for a fixed date inside the legacy theme.
 */
@Preview
@Composable
private fun DayHeaderPreview() {
    LegacyBrivivioTheme {
        DayHeader(
            LocalDate(2023, 1, 3),
            expanded = true,
            onClick = {}
        )
    }
}
