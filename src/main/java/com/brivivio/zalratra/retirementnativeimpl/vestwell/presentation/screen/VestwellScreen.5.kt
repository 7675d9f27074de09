package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.retirementnative.R

// Trailing content of the contribution overview rows: year-to-date amount with the election below it.
@Composable
internal fun RowScope.ContributionOverviewPreTaxTrailing(
    state: VestwellViewModel.ContributionsUiState,
) {
    TrailingContent(state.preTaxYtd, state.preTaxElection)
}

@Composable
internal fun RowScope.ContributionOverviewRothTrailing(
    state: VestwellViewModel.ContributionsUiState,
) {
    TrailingContent(state.rothYtd, state.rothElection)
}

@Composable
internal fun RowScope.ContributionOverviewAfterTaxTrailing(
    state: VestwellViewModel.ContributionsUiState,
) {
    TrailingContent(state.afterTaxYtd, state.afterTaxElection)
}

@Composable
internal fun RowScope.ContributionOverviewEmployerTrailing(
    state: VestwellViewModel.ContributionsUiState,
) {
    // Employer contributions show only a year-to-date amount, with no election line.
    TrailingContent(state.employerYtd)
}

@Composable
internal fun RowScope.ContributionOverviewTotalTrailing(
    state: VestwellViewModel.ContributionsUiState,
) {
    // The total shows only a year-to-date amount.
    TrailingContent(state.totalYtd)
}

@Composable
internal fun ColumnScope.ContributionOverviewEditButton(
    state: VestwellViewModel.ContributionsUiState,
    onTap: () -> Unit,
) {
    // The edit action is left out entirely, not disabled, when the state hides it.
    if (state.isEditVisible) {
        // The pill shimmer shape matches the button outline in the loading placeholder.
        PctyButton(
            text = stringResource(R.string.vestwell_contributions_edit_action),
            type = PctyButtonType.Common.Primary,
            onClick = onTap,
            modifier = Modifier.shimmerable(PctyShimmerShape.Pill),
        )
    }
}

@Composable
private fun ContributionHistorySection(
    items: List<VestwellViewModel.CardListItemUiState>,
    listItemHeight: Dp,
    onViewAllClick: () -> Unit,
) {
    // Emptiness comes from the same list that builds the rows. There is no subtitle here, so the
    // empty text is passed by name.
    CardContent(
        stringResource(R.string.vestwell_contribution_history_section_title),
        {
            // The last row gets no divider because its index equals lastIndex. On an empty list
            // lastIndex is -1, so no rows are drawn and the empty text takes over.
            items.forEachIndexed { index, item ->
                PctyListItem(
                    title = item.title.asString(),
                    modifier = Modifier.requiredHeightIn(min = listItemHeight),
                    showDivider = index < items.lastIndex,
                    textStyle = typography.body.base,
                    trailingContent = {
                        TrailingContent(item.value.asString())
                    },
                )
            }
        },
        {
            PctyButton(
                text = stringResource(R.string.vestwell_contribution_history_view_all_action),
                type = PctyButtonType.Common.Default,
                onClick = onViewAllClick,
                modifier = Modifier.shimmerable(PctyShimmerShape.Pill),
            )
        },
        emptyText = stringResource(R.string.vestwell_contribution_history_section_empty),
        isEmpty = items.isEmpty(),
    )
}

@Composable
private fun InvestmentDistributionSection(
    items: List<VestwellViewModel.CardListItemUiState>,
    listItemHeight: Dp,
    onViewAllClick: () -> Unit,
) {
    CardContent(
        stringResource(R.string.vestwell_investment_distribution_section_title),
        {
            // Same divider rule as the history list: every row except the last gets a divider.
            items.forEachIndexed { index, item ->
                PctyListItem(
                    title = item.title.asString(),
                    modifier = Modifier.requiredHeightIn(min = listItemHeight),
                    showDivider = index < items.lastIndex,
                    textStyle = typography.body.base,
                    trailingContent = {
                        investmentDistributionTrailing(item, this)
                    },
                )
            }
        },
        {
            // The remaining arguments are positional: subtitle, empty text, then isEmpty.
            // Reordering them would swap the two strings.
            investmentDistributionButton(onViewAllClick, this)
        },
        stringResource(R.string.vestwell_investment_distribution_section_subtitle),
        stringResource(R.string.vestwell_investment_distribution_section_empty),
        items.isEmpty(),
    )
}
