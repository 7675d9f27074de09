/*
 * Draws a card of recent punches grouped by date and cost center. RecentPunchesCard composes
 * nothing unless the UI state reports itself visible. When visible, it shows a title, an optional
 * sync callout, every group through PunchGroupItem and a view-activity button. Each group draws a
 * header row and a divider, then one RecentPunchItem per punch. The is24Hour flag and
 * onPunchItemClick are passed down both levels unchanged, so a tap hands back the same
 * RecentPunchUi that was drawn.
 */
package com.brivivio.zalratra.punchv2impl.components.recent

import androidx.compose.foundation.clickable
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
import com.brivivio.zalratra.corepresentation.components.PctyCaptionChip
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.components.ColoredDot
import com.brivivio.zalratra.punchv2impl.screens.indicatorColor
import com.brivivio.zalratra.punchv2impl.screens.stringResource
import com.brivivio.zalratra.punchv2impl.screens.punchpager.OperationType
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.RecentPunchesCardUiState
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.RecentPunchesCardUiState.RecentPunchGroupUi
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.RecentPunchesCardUiState.RecentPunchUi
import java.time.LocalDate
import java.time.LocalTime

@Composable
fun RecentPunchesCard(
    uiState: RecentPunchesCardUiState,
    is24Hour: Boolean,
    onViewActivityClick: () -> Unit,
    onPunchItemClick: (RecentPunchUi) -> Unit,
    modifier: Modifier = Modifier,
) {
    // When isVisible() is false, no Card is composed at all, so the caller's modifier has no
    // effect and no space is reserved.
    if (uiState.isVisible()) {
        Card(
            modifier = modifier,
            shape = MaterialTheme.shapes.large,
        ) {
            Column {
                Text(
                    modifier = Modifier.padding(spacing.space_xl),
                    text = stringResource(R.string.punch_punch_tab_recent_punches_title),
                    color = legacyTextDark,
                    style = MaterialTheme.typography.subtitle1,
                    fontWeight = FontWeight.W500,
                )
                // The callout is driven by punchSyncCalloutText, and the lambda's it is that text
                // value.
                PctyAnimatedNullableVisibility(uiState.punchSyncCalloutText) {
                    PctyPunchSyncCallout(it)
                }
                // Every group, including the last, is followed by an xl spacer, so the gap before
                // the button matches the gap between groups. With no groups, the card holds only
                // the title, the callout and the button.
                uiState.groups.forEach { PunchGroupItem(it, is24Hour, onPunchItemClick); Spacer(Modifier.height(spacing.space_xl)) }
                PctyButton(
                    modifier = Modifier.padding(start = spacing.space_xl),
                    text = stringResource(R.string.punch_punch_tab_recent_punches_view_activity_button),
                    type = PctyButtonType.Common.Tertiary,
                    onClick = onViewActivityClick,
                )
            }
        }
    }
}

@Composable
private fun PunchGroupItem(
    ui: RecentPunchGroupUi,
    is24Hour: Boolean,
    onPunchItemClick: (RecentPunchUi) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // Both padding calls apply in sequence, giving a bottom gap under the chips plus xl insets
        // on both sides.
        Row(
            modifier = Modifier
                .padding(bottom = spacing.space_xl)
                .padding(horizontal = spacing.space_xl),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The date chip uses the clock-in image description as its content description, and it
            // is the only chip here given one.
            PctyCaptionChip(
                modifier = Modifier.padding(end = spacing.space_md),
                iconRes = DesignSystemR.drawable.ic_pcty_calendar_dark,
                contentDescription = stringResource(CorePresentationR.string.image_description_punch_card_clock_in),
                text = ui.date,
                textColor = legacyGraphite1000
            )
            // This gap adds to the chip's own md end padding, so the two chips sit md plus lg
            // apart.
            Spacer(Modifier.width(spacing.space_lg))
            // fillMaxWidth lets the cost-center chip take whatever width is left in the row after
            // the date chip and spacer.
            PctyCaptionChip(
                modifier = Modifier.fillMaxWidth(),
                iconRes = DesignSystemR.drawable.ic_cost_center,
                text = ui.costCenter,
                textColor = legacyGraphite1000
            )
        }
        // The divider is inset only at the start, so it runs to the card's right edge.
        Divider(
            modifier = Modifier.padding(start = spacing.space_xl, bottom = spacing.space_md),
            color = legacyMediumGray,
        )
        ui.punches.forEach {
            RecentPunchItem(it, is24Hour, onPunchItemClick)
        }
    }
}

@Composable
private fun RecentPunchItem(
    ui: RecentPunchUi,
    is24Hour: Boolean,
    onPunchItemClick: (RecentPunchUi) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because clickable comes before padding, the padded area is part of the tap target, and a tap
    // anywhere on the item passes this ui to the callback.
    Column(
        modifier = modifier
            .clickable { onPunchItemClick(ui) }
            .padding(horizontal = spacing.space_4xl, vertical = spacing.space_xs),
        horizontalAlignment = Alignment.End,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ColoredDot(
                color = ui.type.indicatorColor,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(top = spacing.space_md, end = spacing.space_md, bottom = spacing.space_md),
            )
            // weight(1f) makes the label take all spare width, pushing the time to the row's end.
            Text(
                text = stringResource(ui.type.stringResource),
                style = MaterialTheme.typography.body1,
                modifier = Modifier.weight(1f),
            )
            // The pattern comes from DateTimePatterns.shortTime(is24Hour), so every punch in the
            // card uses the same clock style.
            Text(
                text = ui.time.format(DateTimePatterns.shortTime(is24Hour)),
                style = MaterialTheme.typography.body1,
            )
        }

        // A tag appears only when both operationType and its tagTextResId are non-null. If either
        // is null, the item shows just the row.
        ui.operationType?.tagTextResId?.let {
            PctyTag(title = stringResource(it), type = PctyTagType.PendingMedium)
        }
    }
}
