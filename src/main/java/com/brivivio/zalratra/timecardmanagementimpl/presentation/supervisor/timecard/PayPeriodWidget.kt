/*
 * Renders one card for a group of pay periods. It shows a header title, then one block per pay
 * period, with dividers between the blocks. PayPeriodWidget walks the group's payPeriods list and
 * hands each item, with the same two click callbacks, to the private PayPeriod composable. Neither
 * composable keeps any state. Each click goes back up to the caller with the PayPeriodUi that was
 * tapped, so the caller decides what to open.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R as TcmR
import java.time.LocalDate

/**
 * Public entry point for the card. The caller's modifier comes first in the chain, so any size or
 * outer padding set by the caller applies before the surface background is drawn.
 */
@Composable
fun PayPeriodWidget(
    groupedPayPeriod: GroupedPayPeriodUi,
    onPayPeriodDetailClick: (PayPeriodUi) -> Unit,
    onPayPeriodTotalsClick: (PayPeriodUi) -> Unit,
    modifier: Modifier = Modifier
) {
    // Background follows the caller's modifier, so caller padding lies outside the rounded 12dp
    // surface, not inside it.
    Column(
        modifier = modifier
            .background(
                color = MaterialTheme.colors.surface,
                shape = RoundedCornerShape(12.dp)
            ),
    ) {
        // Header
        Text(
            text = groupedPayPeriod.getTitleFormatted.asString(),
            modifier = Modifier
                .padding(
                    horizontal = spacing.space_xl,
                    vertical = spacing.space_lg
                ),
            color = legacyTextLight,
            style = legacySubtitle2ListItem,
        )
        // This header divider is drawn unconditionally. If payPeriods is empty, the card still
        // shows the title and this one divider, and nothing else.
        Divider(modifier = Modifier.fillMaxWidth())

        // Pay periods separated by dividers
        groupedPayPeriod.payPeriods.forEachIndexed { index, payPeriod ->
            PayPeriod(
                payPeriod = payPeriod,
                onPayPeriodDetailClick = onPayPeriodDetailClick,
                onPayPeriodTotalsClick = onPayPeriodTotalsClick,
                modifier = Modifier.fillMaxWidth()
            )
            // Divides items only between entries, never after the last. With three pay periods,
            // lastIndex is 2, so dividers follow indices 0 and 1; with a single period no divider
            // is drawn.
            if (index != groupedPayPeriod.payPeriods.lastIndex) {
                Divider(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

/**
 * One pay period laid out as a two-column row with a full-width button below. Both callbacks
 * receive this same payPeriod, so the parent learns which item was tapped without tracking
 * indexes.
 */
@Composable
private fun PayPeriod(
    payPeriod: PayPeriodUi,
    onPayPeriodDetailClick: (PayPeriodUi) -> Unit,
    onPayPeriodTotalsClick: (PayPeriodUi) -> Unit,
    modifier: Modifier
) {
    Column(modifier = modifier) {
        Row {
            // weight(1f) gives this text column whatever width remains after the right-hand column
            // is measured, so long date ranges wrap instead of pushing the totals button off
            // screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = spacing.space_xl)
            ) {
                Text(
                    text = payPeriod.periodDateRangeFormatted,
                    modifier = Modifier
                        .padding(horizontal = spacing.space_xl)
                        .padding(bottom = spacing.space_xs),
                    color = legacyTextDark,
                    style = legacySubtitle2ListItem,
                )
                Text(
                    text = payPeriod.deadlineFormatted.asString(),
                    modifier = Modifier.padding(horizontal = spacing.space_xl),
                    color = legacyTextLight,
                    style = legacyFootnoteRegular,
                )
                // The status tag appears only when status.type is non-null; a status with a title
                // but no type draws no tag.
                payPeriod.status.type?.let {
                    PctyTag(
                        title = payPeriod.status.title.asString(),
                        type = it,
                        modifier = Modifier.padding(
                            horizontal = spacing.space_xl,
                            vertical = spacing.space_xs
                        )
                    )
                }
            }

            // Right column aligns its children to the end edge and starts higher than the left
            // column (space_md versus space_xl top padding).
            Column(
                modifier = Modifier.padding(top = spacing.space_md),
                horizontalAlignment = Alignment.End
            ) {
                // The safe call passes null as the button text when totalHoursFormatted is null.
                // Tapping reports this period through the totals callback, not the detail one.
                PctyButton(
                    text = payPeriod.totalHoursFormatted?.asString(),
                    type = PctyButtonType.Common.Tertiary,
                    onClick = { onPayPeriodTotalsClick(payPeriod) },
                    size = PctyButtonSize.Small,
                    icon = PctyButtonIcon.Legacy(
                        painterResource(R.drawable.ic_info_filled)
                    )
                )

                // timeCardCount selects the plural form while timeCardCountFormatted fills the
                // format argument. For example, a count of 1 picks the singular wording, but the
                // displayed number comes from the preformatted string.
                Text(
                    text = pluralStringResource(
                        TcmR.plurals.tcm_time_cards_count_formatter,
                        payPeriod.timeCardCount,
                        payPeriod.timeCardCountFormatted
                    ),
                    modifier = Modifier.padding(horizontal = spacing.space_xl),
                    color = legacyTextLight,
                    style = legacyFootnoteRegular,
                )
            }
        }

        // Sits outside the Row, centered under both columns. It reports through the detail
        // callback, separate from the totals button above.
        PctyButton(
            text = stringResource(id = TcmR.string.tcm_time_cards_view_all_button),
            type = PctyButtonType.Common.Tertiary,
            onClick = { onPayPeriodDetailClick(payPeriod) },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = spacing.space_md),
            size = PctyButtonSize.Small,
        )
    }
}
