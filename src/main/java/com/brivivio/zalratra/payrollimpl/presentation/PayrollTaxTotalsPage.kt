/*
 * Shows the payroll tax totals screen. It gets a view model through Koin and collects its state in
 * a lifecycle-aware way. It also turns the view model's one-off events into navigation directions
 * and passes a result returned from the filter screen back to the view model.
 * PayrollTaxTotalsContent holds no state of its own: it picks loading, error or loaded content
 * from the UI state and hands user actions to the callbacks it receives.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.components.PayrollTotalsLoadedContent
import com.brivivio.zalratra.payrollimpl.presentation.components.PayrollTotalsLoadingContent
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollChecksScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollTotalsFilterScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsItemUiState
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PayrollTaxTotalsPage(
    filterResult: Boolean?,
    onNavigate: (Direction) -> Unit
) {
    // Global view models resolve from the global scope, all others from the user session scope
    val viewModel = koinViewModel<PayrollTaxTotalsViewModel>(
        scope = if (PayrollTaxTotalsViewModel::class is GlobalViewModel) {
            Injector.globalScope
        } else {
            Injector.userSessionScope
        }
    )
    // Collection pauses while the lifecycle is below STARTED, so recomposition from state changes
    // happens only while the screen is at least started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event flow, so the collector restarts only if the view model exposes a
    // different flow instance. repeatOnLifecycle cancels collection below STARTED and restarts it
    // on return, so navigation only fires while the screen is started.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            uiEvent.collect {
                // Each event is handled in a child coroutine of the repeatOnLifecycle block, which
                // is cancelled with that block when the lifecycle drops below STARTED.
                launch {
                    // The when is used as an expression, so it must cover every UiEvent type;
                    // adding an event type requires a branch here.
                    onNavigate(
                        when (it) {
                            is PayrollTaxTotalsViewModel.UiEvent.NavigateToFilter -> {
                                // The event's initial value and filter type become destination
                                // arguments for the filter screen.
                                PayrollTotalsFilterScreenDestination(
                                    initialFilterValue = it.initialValue,
                                    filterType = it.filterType
                                )
                            }

                            is PayrollTaxTotalsViewModel.UiEvent.NavigateToChecks -> {
                                PayrollChecksScreenDestination(it.navArgs)
                            }
                        }
                    )
                }
            }
        }
    }

    // Runs again only when filterResult changes. Null means no result has been returned, so
    // nothing is applied, and returning the same value twice in a row does not re-run the effect.
    LaunchedEffect(key1 = filterResult) {
        if (filterResult != null) {
            viewModel.onEmployerTaxesFilterApplyClick(filterResult)
        }
    }

    PayrollTaxTotalsContent(
        uiState = uiState,
        onRefreshButtonClick = viewModel::onRefreshButtonClick,
        onFilterClick = viewModel::onFilterClick,
        onItemClick = viewModel::onItemClick,
        onPullToRefresh = viewModel::onPullToRefresh
    )
}

/**
 * Takes everything as parameters, so it can be shown without a view model.
 */
@Composable
fun PayrollTaxTotalsContent(
    uiState: PayrollTaxTotalsViewModel.UiState,
    onRefreshButtonClick: () -> Unit,
    onFilterClick: () -> Unit,
    onItemClick: (PayrollTotalsItemUiState) -> Unit,
    onPullToRefresh: () -> Unit
) {
    PctyScaffold {
        // Loading shows a placeholder, Error offers a retry and Loaded shows the totals list.
        when (uiState) {
            is PayrollTaxTotalsViewModel.UiState.Loading -> PayrollTotalsLoadingContent()

            is PayrollTaxTotalsViewModel.UiState.Error -> PayrollErrorPage {
                // Retrying from the error page goes through the same refresh handler as the
                // refresh button.
                onRefreshButtonClick()
            }

            is PayrollTaxTotalsViewModel.UiState.Loaded -> {

                // Labels are resolved during composition, so they follow the current
                // configuration.
                val textTotalAmount = stringResource(id = R.string.payroll_totals_taxes_total_amount)
                val textEmptyListText = stringResource(id = R.string.payroll_totals_taxes_empty)

                // Tapping the header opens the filter, and the refreshing flag from the loaded
                // state drives the pull-to-refresh indicator.
                PayrollTotalsLoadedContent(
                    labelPrimary = textTotalAmount,
                    valuePrimary = uiState.totalAmount,
                    items = uiState.items,
                    isRefreshing = uiState.isRefreshing,
                    onHeaderClick = onFilterClick,
                    onItemClick = onItemClick,
                    onPullToRefresh = onPullToRefresh,
                    emptyMessage = textEmptyListText
                )
            }
        }
    }
}

@Preview
@Composable
private fun PayrollTaxTotalsContentLoadedPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview
@Composable
private fun PayrollTaxTotalsContentEmptyPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview
@Composable
private fun PayrollTaxTotalsContentLoadingPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview
@Composable
private fun PayrollTaxTotalsContentErrorPreview() {
    LegacyBrivivioTheme {
    }
}
