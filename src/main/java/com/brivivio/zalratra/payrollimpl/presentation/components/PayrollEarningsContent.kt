/*
 * Renders the payroll earnings screen from the view model's UI state, showing a skeleton
 * placeholder, an error page with a retry callback, or a refreshable paged list. The loaded list
 * watches its own scroll position and asks for the next page once the pagination threshold is
 * crossed. Pull-to-refresh, retry and load-more callbacks go straight back to the caller, so all
 * data changes happen outside this file.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.BasePayrollEarningsViewModel
import com.brivivio.zalratra.payrollimpl.presentation.BasePayrollEarningsViewModel.UiState
import com.brivivio.zalratra.payrollimpl.presentation.PayrollErrorPage

@Composable
fun PayrollEarningsContent(
    uiState: BasePayrollEarningsViewModel.UiState,
    emptyMessage: String,
    onRefreshButtonClick: () -> Unit,
    onLoadMoreItems: () -> Unit,
    onPullToRefresh: () -> Unit,
) {
    PctyScaffold {
        // Exactly one body is drawn inside the scaffold for each state, and the error page
        // receives only the refresh callback.
        when (uiState) {
            is UiState.Loading -> {
                LoadingContent()
            }
            is UiState.Error -> {
                PayrollErrorPage(onRefreshButtonClick)
            }
            is UiState.Loaded -> {
                LoadedContent(
                    uiState,
                    emptyMessage,
                    onLoadMoreItems,
                    onPullToRefresh
                )
            }
        }
    }
}

@Composable
private fun LoadedContent(
    loaded: UiState.Loaded,
    emptyMessage: String,
    onLoadMoreItems: () -> Unit,
    onPullToRefresh: () -> Unit,
) {
    // The list state is created here and handed to RefreshableList, so the threshold check reads
    // the same scroll position the list actually uses.
    val state = rememberLazyListState()

    // derivedStateOf turns the constantly changing scroll state into a boolean that changes only
    // when the threshold is crossed, so readers react to that flip rather than to every scroll
    // frame.
    val hasReachedPagingThreshold by remember { derivedStateOf { state.hasReachedPaginationThreshold() } }

    // The effect restarts only when the boolean changes, so a false-to-true crossing requests one
    // page and staying past the threshold does not repeat the request; a true-to-false change is
    // ignored by the if.
    LaunchedEffect(hasReachedPagingThreshold) {
        if (hasReachedPagingThreshold) {
            onLoadMoreItems()
        }
    }
    // Emptiness is judged from the earning items alone, so a totals header with no items still
    // counts as empty.
    RefreshableList(
        refreshing = loaded.isRefreshing,
        emptyMessage = emptyMessage,
        isEmpty = loaded.earningItemsUiState.items.isEmpty(),
        onPullToRefresh = onPullToRefresh,
        content = {
            val totalAmount = loaded.earningItemsUiState.totalAmount
            if (totalAmount != null) {
                // The header is added only when a total exists, and as the first lazy item it
                // scrolls away with the entries.
                item {
                    PayrollTotalsHeader(
                        labelPrimary = stringResource(id = R.string.payroll_totals_net_earnings_total_amount),
                        valuePrimary = totalAmount
                    )
                }

            }
            items(
                items = loaded.earningItemsUiState.items,
                key = null,
                contentType = { null }
            ) { earningItem ->
                PayrollEarningItem(
                    label = earningItem.name,
                    subtitle = earningItem.jobTitle,
                    valuePrimary = earningItem.netAmount.asString(),
                    valueSecondary = earningItem.grossAmount.asString()
                )
            }
            paginationItem(
                loaded.paginationUiState,
                onLoadMoreItems
            ) {
                // A single item skeleton serves as the pagination placeholder row at the end of
                // the list.
                PayrollEarningItemSkeletonLoading()
            }
        },
        state = state,
    )
}

@Composable
private fun LoadingContent() {
    // The placeholder layout matches the loaded layout, with one header skeleton and three item
    // skeletons on the surface color with bottom spacing.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.surface)
            .padding(bottom = spacing.space_xl)
    ) {
        //Headers loading
        PayrollTotalsHeaderSkeletonLoading()

        //Body loading
        PayrollEarningItemSkeletonLoading()
        PayrollEarningItemSkeletonLoading()
        PayrollEarningItemSkeletonLoading()
    }
}

@Preview
@Composable
private fun PayrollEarningsContentLoadedPreview() {
    LegacyBrivivioTheme {

    }
}

@Preview
@Composable
private fun PayrollEarningsContentLoadedNoHeaderPreview() {
    LegacyBrivivioTheme {

    }
}

@Preview
@Composable
private fun PayrollEarningsContentEmptyPreview() {
    LegacyBrivivioTheme {

    }
}

@Preview
@Composable
private fun PayrollEarningsContentLoadingPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview
@Composable
private fun PayrollEarningsContentErrorPreview() {
    LegacyBrivivioTheme {
    }
}
