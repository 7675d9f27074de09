/*
 * Composable that resolves the net-earnings view model through Koin from the current view model
 * store, observes its UI state in a lifecycle-aware way, and hands that state, the empty-list
 * message and the refresh, load-more and pull-to-refresh callbacks to the shared earnings content.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.components.PayrollEarningsContent
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun PayrollNetEarningsPage() {
    // Koin scope the view model is resolved from
    val scope = if (PayrollNetEarningsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when composed without a ViewModelStoreOwner.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving against the owner's store returns the same instance across recompositions for as
    // long as that store keeps it.
    val viewModel = resolveViewModel(
        PayrollNetEarningsViewModel::class,
        owner.viewModelStore,
        null,
        defaultExtras(owner),
        null,
        scope,
        null,
    )
    // Collection runs only while the lifecycle is at least STARTED, and each emission recomposes
    // the content.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    PayrollEarningsContent(
        state,
        stringResource(R.string.payroll_totals_net_earnings_empty),
        { viewModel.onRefreshButtonClick() },
        { viewModel.onLoadMoreItems() },
        { viewModel.onPullToRefresh() },
    )
}
