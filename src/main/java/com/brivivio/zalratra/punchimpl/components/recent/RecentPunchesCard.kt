/*
 * Shows recent punches as a card, grouped by date and cost center, with an optional sync callout
 * and a button that opens the activity view. RecentPunchesCard loops over the groups in
 * RecentPunchesCardUiState and passes each one to PunchGroupItem. PunchGroupItem then passes each
 * of its punches to RecentPunchItem. The is24Hour flag and the punch click callback go unchanged
 * down this same path, so every row formats its time the same way. Each row reports its own
 * RecentPunchUi when tapped.
 */
package com.brivivio.zalratra.punchimpl.components.recent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.base.DateTimePatterns
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyCaptionChip
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.designsystem.R as PctyR
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.indicatorColor
import com.brivivio.zalratra.punch.stringResource
import com.brivivio.zalratra.punchimpl.components.ColoredDot
import com.brivivio.zalratra.punchimpl.screens.punchpager.OperationType
import com.brivivio.zalratra.punchimpl.screens.punchpager.punch.RecentPunchesCardUiState
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * The modifier is applied only to the outer Card, so it does not affect the inner groups.
 */
@Composable
fun RecentPunchesCard(
    uiState: RecentPunchesCardUiState,
    is24Hour: Boolean,
    onViewActivityClick: () -> Unit,
    onPunchItemClick: (RecentPunchesCardUiState.RecentPunchUi) -> Unit,
    modifier: Modifier = Modifier
) {
    // When the card is not visible, nothing is emitted, not even an empty Card, so it takes no
    // space in the parent layout.
    if (!uiState.isVisible) return

    Card(modifier = modifier, shape = MaterialTheme.shapes.large) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = stringResource(id = R.string.punch_punch_tab_recent_punches_title),
                modifier = Modifier.padding(all = spacing.space_xl),
                color = legacyTextDark,
                fontWeight = FontWeight.W500,
                style = MaterialTheme.typography.subtitle1
            )

            // The callout value reaches the lambda as it and is passed to stringResource, so
            // punchSyncCalloutText holds a string resource id, not display text.
            PctyAnimatedNullableVisibility(uiState.punchSyncCalloutText) {
                PctyCallout(
                    text = stringResource(it),
                    type = CalloutType.Info,
                )
            }
            // Groups render in list order. An empty list leaves only the title, the callout and
            // the button.
            uiState.groups.forEach { ui ->
                PunchGroupItem(
                    ui = ui,
                    is24Hour = is24Hour,
                    onPunchClick = onPunchItemClick,
                    modifier = Modifier
                )
                // This spacer follows every group, including the last one, so it also separates
                // the final group from the button.
                Spacer(Modifier.height(spacing.space_xl))
            }
            PctyButton(
                text = stringResource(R.string.punch_punch_tab_recent_punches_view_activity_button),
                type = PctyButtonType.Common.Tertiary,
                onClick = onViewActivityClick,
                modifier = Modifier.padding(start = spacing.space_xl)
            )
        }
    }
}

/**
 * Lays out a header with date and cost center chips, then a divider, then one row per punch in
 * list order.
 */
@Composable
private fun PunchGroupItem(
    ui: RecentPunchesCardUiState.RecentPunchGroupUi,
    is24Hour: Boolean,
    onPunchClick: (RecentPunchesCardUiState.RecentPunchUi) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The bottom padding separates the chips from the divider, and the horizontal padding
        // matches the title's space_xl inset.
        Row(
            modifier = Modifier
                .padding(bottom = spacing.space_xl)
                .padding(horizontal = spacing.space_xl),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            PctyCaptionChip(
                iconRes = PctyR.drawable.ic_pcty_calendar_dark,
                text = ui.date,
                modifier = Modifier.padding(end = spacing.space_md),
                textColor = legacyGraphite1000,
                contentDescription = stringResource(id = CorePresentationR.string.image_description_punch_card_clock_in)
            )
            Spacer(Modifier.width(spacing.space_lg))
            // fillMaxWidth lets the cost center chip take whatever width is left after the date
            // chip and the spacer.
            PctyCaptionChip(
                iconRes = PctyR.drawable.ic_cost_center,
                text = ui.costCenter,
                modifier = Modifier.fillMaxWidth(),
                textColor = legacyGraphite1000
            )
        }

        // The divider starts at the same space_xl inset as the header but runs to the right edge.
        Divider(modifier = Modifier.padding(start = spacing.space_xl, bottom = spacing.space_md), color = legacyMediumGray)

        ui.punches.forEach { punch ->
            RecentPunchItem(
                ui = punch,
                is24Hour = is24Hour,
                onPunchClick = onPunchClick
            )
        }
    }
}

/**
 * One tappable punch row, showing a colored dot and label for the punch type, the punch time, and
 * a pending tag when an operation is attached.
 */
@Composable
private fun RecentPunchItem(
    ui: RecentPunchesCardUiState.RecentPunchUi,
    is24Hour: Boolean,
    onPunchClick: (RecentPunchesCardUiState.RecentPunchUi) -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable comes before padding, so the tap target and ripple cover the padded area as well
    // as the content.
    Column(
        modifier = modifier
            .clickable(onClick = { onPunchClick(ui) })
            .padding(horizontal = spacing.space_4xl, vertical = spacing.space_xs),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            ColoredDot(
                color = ui.type.indicatorColor,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(top = spacing.space_md, end = spacing.space_md, bottom = spacing.space_md)
            )
            // weight(1f) gives the label all the spare width, which pushes the time text to the
            // end of the row.
            Text(text = stringResource(ui.type.stringResource), modifier = Modifier.weight(1f), style = MaterialTheme.typography.body1)
            // The pattern is chosen from is24Hour on every composition, so the same time shows in
            // 12-hour or 24-hour form depending on the caller's setting.
            Text(text = ui.time.format(DateTimePatterns.shortTime(is24Hour)), style = MaterialTheme.typography.body1)
        }

        // The tag appears only when operationType is non-null. Its text comes from that
        // operation's tagTextResId, and it always uses the PendingMedium style.
        ui.operationType?.let {
            PctyTag(type = PctyTagType.PendingMedium, title = stringResource(id = it.tagTextResId))
        }
    }
}
