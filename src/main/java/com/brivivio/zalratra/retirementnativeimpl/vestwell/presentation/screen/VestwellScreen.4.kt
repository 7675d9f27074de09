package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionBottomContent
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionType
import com.brivivio.zalratra.designsystem.zest.components.PctyHeaderSection
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemContent
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.retirementnative.R

/**
 * Both trend rows share ytdDate as their "since" label, while the header title uses asOfDate. The
 * two dates come from separate state fields and can differ.
 */
@Composable
@Suppress("CyclomaticComplexMethod", "LongMethod")
private fun OverviewSection(
    state: VestwellViewModel.OverviewUiState,
) {
    // onAmountClick is an empty lambda, so tapping the total balance does nothing.
    PctyHeaderSection(
        type = HeaderSectionType.Custom(
            titleColor = colors.background.secondary,
            amountColor = colors.text.secondary,
            labelColor = colors.background.primary,
        ),
        title = stringResource(
            R.string.vestwell_overview_total_balance_as_of,
            state.asOfDate,
        ),
        amount = state.total,
        amountTextStyle = spacing.spaceXl,
        bottomContent = HeaderSectionBottomContent(
            showBottomShape = false,
            content = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(spacing.spaceXl),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The rate is wrapped in the percentage string resource, while the gain/loss
                    // row below shows gainLossValue as given. A change to either value's format
                    // must take this difference into account.
                    PctyListItemContent(
                        title = stringResource(R.string.vestwell_overview_rate_of_return_label),
                        label = stringResource(R.string.vestwell_overview_since, state.ytdDate),
                        trendIndicator = PctyListItemTrailingContent.TrendIndicator(
                            text = stringResource(R.string.vestwell_overview_percentage, state.rateValue),
                            type = state.rateTrend,
                            trailingVerticalAlignment =
                                PctyListItemTrailingContent.TrendIndicator.VerticalAlignment.Top,
                        ),
                    )
                    // The divider sits between the two trend rows only. Adding a row means
                    // deciding whether it needs its own divider, since Column spacing alone does
                    // not draw one.
                    PctyDivider(
                        type = PctyDividerType.Cell(),
                    )
                    PctyListItemContent(
                        title = stringResource(R.string.vestwell_overview_gain_loss_label),
                        label = stringResource(R.string.vestwell_overview_since, state.ytdDate),
                        trendIndicator = PctyListItemTrailingContent.TrendIndicator(
                            text = state.gainLossValue,
                            type = state.gainLossTrend,
                            trailingVerticalAlignment =
                                PctyListItemTrailingContent.TrendIndicator.VerticalAlignment.Top,
                        ),
                    )
                }
            },
        ),
        onAmountClick = {},
    )
}

/**
 * Each election row appears only when its election is non-null, with no placeholder, so the card
 * can shrink to just the total row. The total row always renders; with a null totalMax, both its
 * label and its maxText become empty strings.
 */
@Composable
@Suppress("LongMethod")
private fun ContributionOverviewSection(
    state: VestwellViewModel.ContributionsUiState,
    minHeight: Dp,
    onClick: () -> Unit,
) {
    // The election button sits in contentFooter, outside the conditional rows, so it stays
    // available even when every election is null.
    CardContent(
        title = stringResource(R.string.vestwell_contributions_section_title),
        subtitle = stringResource(R.string.vestwell_contributions_section_subtitle),
        content = {
            state.preTaxElection?.also {
                // requiredHeightIn enforces minHeight even if the parent offers less, so every row
                // in this card keeps the same minimum height whichever rows are present.
                PctyListItem(
                    modifier = Modifier.requiredHeightIn(min = minHeight),
                    title = stringResource(R.string.vestwell_contributions_section_pre_tax_label),
                    truncateItems = true,
                    trailingContent = {
                        PctyListItemTrailingContent.CurrencyCloseText(
                            text = it.electedRate.toString(),
                        )
                    }
                )
            }

            state.rothElection?.also {
                PctyListItem(
                    modifier = Modifier.requiredHeightIn(min = minHeight),
                    title = stringResource(R.string.vestwell_contributions_section_roth_label),
                    truncateItems = true,
                    trailingContent = {
                        PctyListItemTrailingContent.CurrencyCloseText(
                            text = it.electedRate.toString(),
                        )
                    }
                )
            }

            state.afterTaxElection?.also {
                PctyListItem(
                    modifier = Modifier.requiredHeightIn(min = minHeight),
                    title = stringResource(R.string.vestwell_contributions_section_after_tax_label),
                    truncateItems = true,
                    trailingContent = {
                        PctyListItemTrailingContent.CurrencyCloseText(
                            text = it.electedRate.toString(),
                        )
                    }
                )
            }

            state.employerYtd?.also {
                // The employer row reads electedRate from employerYtd, like the election rows, so
                // any type held there must expose that property.
                PctyListItem(
                    modifier = Modifier.requiredHeightIn(min = minHeight),
                    title = stringResource(R.string.vestwell_contributions_section_employer_label),
                    truncateItems = true,
                    trailingContent = {
                        PctyListItemTrailingContent.CurrencyCloseText(
                            text = it.electedRate.toString(),
                        )
                    }
                )
            }

            PctyListItem(
                modifier = Modifier.requiredHeightIn(min = minHeight),
                title = stringResource(R.string.vestwell_contributions_section_total_label),
                label = state.totalMax?.asString().orEmpty(),
                trailingContent = {
                    PctyListItemTrailingContent.Text(
                        text = state.totalYtd.toString(),
                        maxText = state.totalMax?.asString().orEmpty()
                    )
                }
            )
        },
        contentFooter = {
            PctyButton(
                text = stringResource(R.string.vestwell_contributions_section_election_button),
                fullWidth = true,
                onClick = onClick,
            )
        }
    )
}
