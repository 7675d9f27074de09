/*
 * Holds composable lambdas as fields of a single object, so every read of a field returns one
 * instance that is created once. The first four are small pieces for lazy list items and list
 * cells: a two-placeholder loading block, a header, and two column labels for amount and date. The
 * others each render ContributionHistoryScreen with a fixed UiState and callbacks that do nothing.
 * Those states cover a top-level error, a top-level loading state, and content that is empty,
 * loading, fully loaded or in error. No field holds mutable state; each value is a fixed lambda.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.contributionhistory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent
import com.brivivio.zalratra.corepresentation.components.list.PctyTrailingContent
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.retirement.R
import com.brivivio.zalratra.retirementimpl.presentation.components.Deposit

/**
 * The fields are internal, so only this module can read them, and each one is initialized once,
 * when the object is first accessed.
 */
object ComposableSingletonsContributionHistoryScreen {
    /**
     * Runs with a LazyItemScope receiver, so it is content for one lazy list item; the Column
     * stacks what it holds top- and start-aligned inside that single item.
     */
    internal val lambda1520686541: @Composable LazyItemScope.() -> Unit =
        {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Called twice on purpose, so one list item shows two placeholder entries rather
                // than one.
                ContributionItemLoadingPlaceholder()
                ContributionItemLoadingPlaceholder()
            }
        }

    /**
     * Content for a lazy list item that only delegates to HeaderItem, which takes no arguments
     * here.
     */
    internal val lambda487107918: @Composable LazyItemScope.() -> Unit =
        {
            HeaderItem()
        }

    /**
     * The receiver is PctyTrailingContent, so this label goes in the trailing slot of a list cell;
     * it uses the same light colour and subtitle style as the date label below, so both column
     * labels match.
     */
    internal val lambda1783526599: @Composable PctyTrailingContent.() -> Unit =
        {
            Label(
                text = stringResource(R.string.retirement_contribution_history_label_amount),
                style = legacySubtitle2ListItem,
                color = legacyTextLight,
            )
        }

    /**
     * The receiver is PctyCellContent, so this label goes in the main cell slot; unlike the amount
     * label it adds extra-small horizontal and large vertical padding from the theme spacing.
     */
    internal val lambda1249295496: @Composable PctyCellContent.() -> Unit =
        {
            Label(
                text = stringResource(R.string.retirement_contribution_history_label_date),
                modifier = Modifier.padding(horizontal = spacing.space_xs, vertical = spacing.space_lg),
                color = legacyTextLight,
                style = legacySubtitle2ListItem,
            )
        }

    /**
     * Screen in the top-level Error state, with no Content and therefore no deposits; the subtitle
     * is the year-to-date title, as in every sample below. Every callback is an empty lambda, so
     * taps and paging requests in this sample have no effect.
     */
    internal val lambda905542683: @Composable () -> Unit =
        {
            ContributionHistoryScreen(
                state =
                ContributionHistoryViewModel.UiState(
                    contributionChartContentUiState =
                    ContributionHistoryViewModel.UiState.ContentUiState.Error,
                    selectedSubtitle = UiText.StringResource(R.string.retirement_contribution_history_title_year_to_date),
                ),
                onAccessTokenExpired = { },
                onTabSelected = { },
                onInternetConnectivityErrorNavUp = { },
                onRetryLoadHistoryClicked = { },
                onLoadNextHistoryPage = {},
                onLoadHistory = { },
                onNavigateToGlobeHub = { },
            )
        }

    /**
     * Same as the error sample except that the whole chart content is Loading, so no Content or
     * deposit list exists yet.
     */
    internal val lambda1645434329: @Composable () -> Unit =
        {
            ContributionHistoryScreen(
                state =
                ContributionHistoryViewModel.UiState(
                    contributionChartContentUiState = ContributionHistoryViewModel.UiState.ContentUiState.Loading,
                    selectedSubtitle = UiText.StringResource(R.string.retirement_contribution_history_title_year_to_date),
                ),
                onAccessTokenExpired = { },
                onTabSelected = { },
                onInternetConnectivityErrorNavUp = { },
                onRetryLoadHistoryClicked = { },
                onLoadNextHistoryPage = {},
                onLoadHistory = { },
                onNavigateToGlobeHub = { },
            )
        }

    /**
     * Content with an empty deposit list and Idle(loadedAll = true): the case where loading has
     * finished and there are no deposits at all.
     */
    internal val lambda945171926: @Composable () -> Unit =
        {
            ContributionHistoryScreen(
                state =
                ContributionHistoryViewModel.UiState(
                    contributionChartContentUiState = ContributionHistoryViewModel.UiState.ContentUiState.Content(
                        loadState = ContributionHistoryViewModel.UiState.LoadState.Idle(loadedAll = true),
                        deposits = emptyList(),
                        loadNextFailed = false,
                    ),
                    selectedSubtitle = UiText.StringResource(R.string.retirement_contribution_history_title_year_to_date),
                ),
                onAccessTokenExpired = { },
                onTabSelected = { },
                onInternetConnectivityErrorNavUp = { },
                onRetryLoadHistoryClicked = { },
                onLoadNextHistoryPage = {},
                onLoadHistory = { },
                onNavigateToGlobeHub = { },
            )
        }

    /**
     * List(10) builds ten deposits with the same amount and date, passing the indices 0 to 9 as
     * the second Deposit argument, so the ten differ only there. The load state is Loading, so
     * these rows exist while a further load is still in progress.
     */
    internal val lambda614595899: @Composable () -> Unit =
        {
            ContributionHistoryScreen(
                state =
                ContributionHistoryViewModel.UiState(
                    contributionChartContentUiState = ContributionHistoryViewModel.UiState.ContentUiState.Content(
                        loadState = ContributionHistoryViewModel.UiState.LoadState.Loading,
                        deposits = List(10) { Deposit("$223.13", it, "10/31/23") },
                        loadNextFailed = false,
                    ),
                    selectedSubtitle = UiText.StringResource(R.string.retirement_contribution_history_title_year_to_date),
                ),
                onAccessTokenExpired = { },
                onTabSelected = { },
                onInternetConnectivityErrorNavUp = { },
                onRetryLoadHistoryClicked = { },
                onLoadNextHistoryPage = {},
                onLoadHistory = { },
                onNavigateToGlobeHub = { },
            )
        }

    /**
     * The same ten deposits, but with Idle(loadedAll = true), so the state marks the list as fully
     * loaded with rows present.
     */
    internal val lambda417051626: @Composable () -> Unit =
        {
            ContributionHistoryScreen(
                state =
                ContributionHistoryViewModel.UiState(
                    contributionChartContentUiState = ContributionHistoryViewModel.UiState.ContentUiState.Content(
                        loadState = ContributionHistoryViewModel.UiState.LoadState.Idle(loadedAll = true),
                        deposits = List(10) { Deposit("$223.13", it, "10/31/23") },
                        loadNextFailed = false,
                    ),
                    selectedSubtitle = UiText.StringResource(R.string.retirement_contribution_history_title_year_to_date),
                ),
                onAccessTokenExpired = { },
                onTabSelected = { },
                onInternetConnectivityErrorNavUp = { },
                onRetryLoadHistoryClicked = { },
                onLoadNextHistoryPage = {},
                onLoadHistory = { },
                onNavigateToGlobeHub = { },
            )
        }

    /**
     * The same ten deposits with the Error load state while loadNextFailed stays false. This pairs
     * a load error with rows that are already present, unlike the top-level Error sample, which
     * has no Content at all.
     */
    internal val lambda1787061305: @Composable () -> Unit =
        {
            ContributionHistoryScreen(
                state =
                ContributionHistoryViewModel.UiState(
                    contributionChartContentUiState = ContributionHistoryViewModel.UiState.ContentUiState.Content(
                        loadState = ContributionHistoryViewModel.UiState.LoadState.Error,
                        deposits = List(10) { Deposit("$223.13", it, "10/31/23") },
                        loadNextFailed = false,
                    ),
                    selectedSubtitle = UiText.StringResource(R.string.retirement_contribution_history_title_year_to_date),
                ),
                onAccessTokenExpired = { },
                onTabSelected = { },
                onInternetConnectivityErrorNavUp = { },
                onRetryLoadHistoryClicked = { },
                onLoadNextHistoryPage = {},
                onLoadHistory = { },
                onNavigateToGlobeHub = { },
            )
        }
}
