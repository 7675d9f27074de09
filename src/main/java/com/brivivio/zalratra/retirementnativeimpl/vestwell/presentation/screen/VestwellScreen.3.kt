package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.retirementnative.R

// Loaded state: read-only notice, overview, contribution and investment sections,
// account history button and the pull-to-refresh indicator. Section heights follow the given size.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LoadedContent(
    loaded: VestwellViewModel.UiState.Loaded,
    contract: VestwellScreenContract,
    size: DpSize,
) {
    // Binding the refreshing flag to the state keeps the indicator in step with the view model. A
    // method reference is a new object on each composition, so remembering it per contract hands
    // the same callback to the state until the contract changes.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = loaded.isRefreshing,
        onRefresh = remember(contract) { contract::onRefresh },
    )

    Box(
        modifier = Modifier
            .pullRefresh(pullRefreshState),
    ) {
        // pullRefresh only gets pulls through nested scrolling, so this Column must be scrollable.
        // fillMaxSize lets a pull start anywhere, even when the content is shorter than the
        // screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The notice shows only when editing is not allowed.
            if (!loaded.canEdit) {
                PctyBanner(
                    title = stringResource(R.string.vestwell_read_only_banner_title),
                    description = stringResource(R.string.vestwell_read_only_banner_description),
                    role = PctyBannerRole.Info,
                    priority = PctyBannerPriority.High,
                )
            }

            OverviewSection(loaded.overview)

            // Background comes before padding, so the color also fills the padded area.
            Column(
                modifier = Modifier
                    .background(colors.background.primary)
                    .padding(spacing.space_2xl),
                verticalArrangement = Arrangement.spacedBy(spacing.space_2xl),
                horizontalAlignment = Alignment.Start,
            ) {
                PctyButton(
                    text = loaded.signInButtonText.asString(),
                    buttonType = PctyButtonType.Common.Default,
                    modifier = Modifier.shimmerable(PctyShimmerShape.Pill),
                    width = PctyButtonWidth.Fill,
                    onClick = remember(contract) { contract::onSignInClick },
                )

                // Each section gets the full available height and a callback remembered per
                // contract, like the buttons.
                ContributionOverviewSection(
                    loaded.contributions,
                    size.height,
                    remember(contract) { contract::onContributionOverviewClick },
                )

                ContributionHistorySection(
                    loaded.contributionHistory,
                    size.height,
                    remember(contract) { contract::onContributionHistoryClick },
                )

                InvestmentDistributionSection(
                    loaded.investmentDistribution,
                    size.height,
                    remember(contract) { contract::onInvestmentDistributionClick },
                )

                // The view-all action is left out when no account history is available.
                if (loaded.accountHistoryAvailable) {
                    PctyButton(
                        text = stringResource(R.string.vestwell_account_history_view_all_action),
                        buttonType = PctyButtonType.Common.Default,
                        modifier = Modifier.shimmerable(PctyShimmerShape.Pill),
                        width = PctyButtonWidth.Fill,
                        onClick = remember(contract) { contract::onViewAllAccountHistoryClick },
                    )
                }

                ManageAccountSection(
                    loaded.links,
                    remember(contract) { contract::onLinkClick },
                )
            }
        }

        // Declared after the Column inside the Box so it is drawn on top of the content. It shares
        // the state and refreshing flag of the pullRefresh modifier, so the pull gesture and the
        // spinner agree.
        PullRefreshIndicator(
            refreshing = loaded.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}
