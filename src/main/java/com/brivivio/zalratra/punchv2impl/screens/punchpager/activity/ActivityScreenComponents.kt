/*
 * Compose building blocks for a day-by-day punch activity list. Day owns the per-day expanded flag
 * and passes it to DayHeader, whose click flips it. Day shows the locked-period and sync callouts
 * whenever their conditions hold, and the expanded flag hides or shows only the day's content
 * below them. That content is an EmptyDay row when there are no activities, otherwise one Punch or
 * MissingPunch row per activity, each followed by a divider. The rows only report clicks through
 * lambdas, and Day decides which outer callback each row or tag click reaches.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity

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
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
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
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyHeaderBorder
import com.brivivio.zalratra.designsystem.legacy.color.legacyHeaderFillColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2.R as PunchV2R
import com.brivivio.zalratra.punchv2impl.components.ColoredDot
import com.brivivio.zalratra.punchv2impl.screens.indicatorColor
import com.brivivio.zalratra.punchv2impl.screens.punchpager.OperationType
import com.brivivio.zalratra.punchv2impl.screens.stringResource as punchStringResource
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Full-width date bar for one day; the caller supplies the expansion state and the toggle, so the
 * header itself holds no state.
 */
@Composable
internal fun DayHeader(
    date: LocalDate,
    isExpanded: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here: clickable comes first so the ripple covers the whole bar; the
    // border colour is painted, then a 1dp bottom inset, then the fill colour, so only a 1dp strip
    // of border colour shows along the bottom edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onClick
            )
            .background(legacyHeaderBorder)
            .padding(bottom = 1.dp)
            .background(legacyHeaderFillColor)
            .padding(vertical = spacing.space_lg, horizontal = spacing.space_xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the date all width left after the arrow, so the icon stays pinned to
        // the end of the row.
        Text(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .testTag(PunchV2TestIds.activityDayDate),
            text = date.format(DateStyle.Full),
            color = legacyTextLight,
            fontWeight = FontWeight.W500,
            style = MaterialTheme.typography.subtitle2
        )

        // The same down-arrow drawable is used in both states and turned 180 degrees while
        // expanded; the rotation switches instantly, with no animation.
        Icon(
            modifier = if (isExpanded) Modifier.rotate(180f) else Modifier,
            painter = painterResource(
                id = R.drawable.ic_arrow_down
            ),
            contentDescription = null,
            tint = legacyTextLight
        )
    }
}

/**
 * Row for a recorded punch: a type-coloured dot, the type label with optional cost centers, and on
 * the right the time plus an optional status tag with its own click handling.
 */
@Composable
internal fun Punch(
    punch: DayUiState.PunchUiState,
    onClick: () -> Unit,
    onPendingCorrectionClick: () -> Unit,
    use24HourTime: Boolean,
    modifier: Modifier = Modifier,
) {
    val costCenters = punch.costCenters
    val operationType = punch.operationType

    // Keyed on the only two values that add content, so a row with just the type line gets the
    // larger space_xl vertical padding and a row with a cost-center line or a status tag gets
    // space_lg; e.g. blank costCenters with operationType Processing still gives space_lg because
    // a tag is drawn.
    val verticalPadding = remember(
        costCenters,
        operationType,
    ) {
        if (costCenters.isBlank() && operationType == null) {
            spacing.space_xl
        } else {
            spacing.space_lg
        }
    }

    // Padding is applied after clickable, so the padded area is part of the tap target; the test
    // tag marks the whole row.
    Row(
        modifier = modifier
            .background(legacyBackgroundWhite)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onClick
            )
            .padding(
                horizontal = spacing.space_xl,
                vertical = verticalPadding
            )
            .testTag(PunchV2TestIds.activityItemContainer),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ColoredDot(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = spacing.space_xl),
            color = punch.type.indicatorColor
        )

        // weight(1f) lets this column take the leftover width, which is why the cost-center line
        // must ellipsize to a single line rather than push the time column off screen.
        Column(
            modifier = Modifier
                .padding(end = spacing.space_xs)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(
                0.dp,
                Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.testTag(PunchV2TestIds.activityItemType),
                text = stringResource(punch.type.punchStringResource),
                fontWeight = FontWeight.W500,
                style = MaterialTheme.typography.body1
            )

            // isNotBlank treats whitespace-only text like empty text, matching the isBlank check
            // used for the padding.
            if (costCenters.isNotBlank()) {
                Text(
                    text = costCenters,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(PunchV2TestIds.activityItemCostCenters),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.caption
                )
            }
        }

        Column(
            modifier = Modifier.align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(
                spacing.space_xs,
                Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.End
        ) {
            Text(
                modifier = Modifier.testTag(PunchV2TestIds.activityItemTime),
                text = punch.time.format(DateTimePatterns.shortTime(use24HourTime)),
                color = legacyTextDark,
                fontWeight = FontWeight.W500,
                style = MaterialTheme.typography.body1
            )

            // The tag has its own clickable nested inside the row's, so a tap on the tag reaches
            // this handler instead of the row's onClick.
            if (operationType != null) {
                PctyTag(
                    modifier = Modifier.clickable {
                        // PendingCorrection goes to onPendingCorrectionClick; PendingPunch and
                        // Processing go to the same onClick as the row body.
                        when (operationType) {
                            OperationType.PendingCorrection -> {
                                onPendingCorrectionClick()
                            }

                            OperationType.PendingPunch,
                            OperationType.Processing -> {
                                onClick()
                            }
                        }
                    },
                    title = stringResource(operationType.tagTextResId),
                    type = PctyTagType.PendingMedium
                )
            }
        }
    }
}

/**
 * Row for a punch expected but not recorded; it always shows a red warning and label on the right
 * and may add a pending-correction tag.
 */
@Composable
internal fun MissingPunch(
    missingPunch: DayUiState.MissingPunchUiState,
    onClick: () -> Unit,
    onPendingCorrectionClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val costCenters = missingPunch.costCenters
    val hasPendingCorrections = missingPunch.hasPendingCorrections

    // Recomputed only when costCenters or hasPendingCorrections change, so
    // hasNoCostCenterNorPendingCorrection must depend on nothing else for the padding to stay
    // correct. In the true case the large space_6xl start inset, the same as EmptyDay uses, stands
    // in for the dot, which is then omitted.
    val padding = remember(costCenters, hasPendingCorrections) {
        if (missingPunch.hasNoCostCenterNorPendingCorrection()) {
            PaddingValues(
                start = spacing.space_6xl,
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
                indication = ripple(),
                onClick = onClick
            )
            .padding(padding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Same condition as the padding choice: the dot and the wide start inset are alternatives,
        // never shown together.
        if (!missingPunch.hasNoCostCenterNorPendingCorrection()) {
            ColoredDot(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = spacing.space_xl),
                color = missingPunch.type.indicatorColor
            )
        }

        Column(
            modifier = Modifier
                .padding(end = spacing.space_xs)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(
                0.dp,
                Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.testTag(PunchV2TestIds.activityItemType),
                text = stringResource(missingPunch.type.punchStringResource),
                fontWeight = FontWeight.W500,
                style = MaterialTheme.typography.body1
            )

            if (costCenters.isNotBlank()) {
                Text(
                    text = costCenters,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(PunchV2TestIds.activityItemCostCenters),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.caption
                )
            }
        }

        // Unlike in Punch, this right column is also weighted 1f, so the label column and the
        // warning column split the remaining width equally.
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(
                spacing.space_xs,
                Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.End
        ) {
            // The warning icon and label are unconditional; only the pending-correction tag below
            // depends on state.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_warning),
                    contentDescription = null,
                    modifier = Modifier.padding(
                        horizontal = spacing.space_md
                    ),
                    tint = legacyErrorRed
                )

                Text(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    text = stringResource(PunchV2R.string.punch_activity_view_missing_punch),
                    color = legacyErrorRed,
                    fontWeight = FontWeight.W500,
                    style = MaterialTheme.typography.body1
                )
            }

            // Tapping the tag always calls onPendingCorrectionClick, while a tap elsewhere on the
            // row goes to onClick.
            if (missingPunch.hasPendingCorrections) {
                PctyTag(
                    modifier = Modifier.clickable {
                        onPendingCorrectionClick()
                    },
                    title = stringResource(PunchV2R.string.punch_activity_view_pending_correction),
                    type = PctyTagType.PendingMedium
                )
            }
        }
    }
}

/**
 * Placeholder row for a day with no activities; the plus icon is hidden when the day is locked,
 * but the row stays clickable either way.
 */
@Composable
internal fun EmptyDay(
    isLocked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(legacyBackgroundWhite)
            .wrapContentHeight()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onClick
            )
            .padding(
                start = spacing.space_6xl,
                top = spacing.space_xl,
                end = spacing.space_xl,
                bottom = spacing.space_xl
            )
            .testTag(PunchV2TestIds.activityDayEmptyAdd),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(PunchV2R.string.punch_activity_view_no_punch_activity),
            color = legacyTextDisabled,
            fontWeight = FontWeight.W500
        )

        if (!isLocked) {
            Icon(
                painter = painterResource(id = R.drawable.ic_plus_bold),
                contentDescription = stringResource(PunchV2R.string.punch_activity_view_no_punch_activity_add_icon_content_description),
                tint = legacyTextDisabled
            )
        }
    }
}

/**
 * Info banner placed under the header of the first locked day to mark where the closed period
 * starts.
 */
@Composable
internal fun LockedPeriodCallout() {
    PctyCallout(
        modifier = Modifier
            .background(legacyBackgroundWhite)
            .padding(all = spacing.space_xl),
        text = stringResource(PunchV2R.string.punch_activity_view_closed_period_start_banner),
        type = CalloutType.Info
    )
}

/**
 * One day section: the header, optional callouts, and the collapsible activity list, with each
 * row's clicks routed to the matching outer callback.
 */
@Composable
internal fun Day(
    day: DayUiState,
    punchSyncCalloutState: PunchPagerActivityViewModel.BannerUiState,
    use24HourTime: Boolean,
    onActivityItemClick: (DayUiState.PunchUiState) -> Unit,
    onPendingCorrectionClick: (DayUiState.ActivityUiState) -> Unit,
    onMissingItemClick: (DayUiState.MissingPunchUiState) -> Unit,
    onEmptyDayItemClick: (DayUiState) -> Unit,
    onHeaderClick: (Boolean, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts expanded, and rememberSaveable keeps the flag across configuration changes; it is
    // keyed by the composable's position in composition, not by the date.
    var isExpanded by rememberSaveable { mutableStateOf(true) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag(PunchV2TestIds.activityDayContainer),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onHeaderClick gets the flag before it is flipped, so true means the day is about to
        // collapse; the second argument is the literal "id".
        DayHeader(
            date = day.date,
            isExpanded = isExpanded,
            onClick = {
                onHeaderClick(isExpanded, "id")
                isExpanded = isExpanded.not()
            }
        )

        // Only the day flagged isFirstLockedDay gets this banner, so it appears once at the
        // boundary instead of on every locked day.
        if (day.isFirstLockedDay) {
            LockedPeriodCallout()
        }

        // The smart cast to Shown exposes bannerStringRes; when the state is Shown this callout
        // appears on every day, with no bottom padding so it sits close to the rows below.
        if (punchSyncCalloutState is PunchPagerActivityViewModel.BannerUiState.Shown) {
            PctyCallout(
                modifier = Modifier
                    .background(legacyBackgroundWhite)
                    .padding(
                        start = spacing.space_xl,
                        top = spacing.space_xl,
                        end = spacing.space_xl
                    ),
                text = stringResource(punchSyncCalloutState.bannerStringRes),
                type = CalloutType.Info
            )
        }

        // Only the rows are animated in and out; the header and both callouts stay visible when
        // the day is collapsed.
        AnimatedVisibility(visible = isExpanded) {
            if (day.activities.isEmpty()) {
                EmptyDay(
                    isLocked = day.isLocked,
                    onClick = {
                        onEmptyDayItemClick(
                            day
                        )
                    },
                )
            } else {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A divider follows every activity, including the last one.
                    day.activities.forEach { activity ->
                        when (activity) {
                            is DayUiState.PunchUiState -> {
                                // Net routing for a punch: a row tap with PendingCorrection goes
                                // to onPendingCorrectionClick, and any other operationType,
                                // including null, goes to onActivityItemClick. A tag tap is first
                                // split by Punch and then remapped below, so it ends at the same
                                // callback a row tap would reach.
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
                                        when (activity.operationType) {
                                            // Punch invokes this lambda only for a
                                            // PendingCorrection tag, so in practice the else
                                            // branch runs; these branches map PendingPunch and
                                            // Processing back to the activity click.
                                            OperationType.PendingPunch,
                                            OperationType.Processing -> {
                                                onActivityItemClick(activity)
                                            }

                                            else -> onPendingCorrectionClick(activity)
                                        }
                                    },
                                    use24HourTime = use24HourTime
                                )
                            }

                            is DayUiState.MissingPunchUiState -> {
                                // A row tap on a missing punch goes to the correction flow when
                                // corrections are pending and to onMissingItemClick otherwise; the
                                // tag tap always goes to the correction flow.
                                MissingPunch(
                                    missingPunch = activity,
                                    onClick = {
                                        if (activity.hasPendingCorrections) {
                                            onPendingCorrectionClick(activity)
                                        } else {
                                            onMissingItemClick(activity)
                                        }
                                    },
                                    onPendingCorrectionClick = { onPendingCorrectionClick(activity) }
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
