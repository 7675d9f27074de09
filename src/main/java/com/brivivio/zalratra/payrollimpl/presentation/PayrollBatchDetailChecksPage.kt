/*
 * Shows the checks of one payroll batch: it resolves the batch view model from a Koin scope,
 * collects its UI state and passes that state, a batch-specific empty message and the view model's
 * refresh, load-more and pull-to-refresh handlers to the shared earnings content.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.components.PayrollEarningsContent
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PayrollBatchDetailChecksPage() {
    // Global view models live in the global scope, everything else in the user session scope
    val scope = if (PayrollBatchDetailChecksViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModel = koinViewModel<PayrollBatchDetailChecksViewModel>(scope = scope)
    // Collection follows the composable's lifecycle, so the page recomposes only from state
    // emitted while it is at least started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    PayrollEarningsContent(
        uiState = uiState,
        emptyMessage = stringResource(R.string.payroll_batch_detail_checks_empty),
        onRefreshButtonClick = viewModel::onRefreshButtonClick,
        onLoadMoreItems = viewModel::onLoadMoreItems,
        onPullToRefresh = viewModel::onPullToRefresh
    )
}
