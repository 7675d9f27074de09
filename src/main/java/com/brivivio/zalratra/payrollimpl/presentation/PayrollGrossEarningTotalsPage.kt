/*
 * Resolves the gross earnings totals view model from a Koin scope, collects its UI state only
 * while the screen is at least started, and hands its one-off navigation events to the caller's
 * onNavigate. A filter result passed in from the filter screen is forwarded to the view model. The
 * stateless content composable chooses a loading, error or loaded layout from the UiState, and the
 * previews render each of those states with fixed sample data.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.PayrollGrossEarningTotalsViewModel.UiEvent
import com.brivivio.zalratra.payrollimpl.presentation.PayrollGrossEarningTotalsViewModel.UiState
import com.brivivio.zalratra.payrollimpl.presentation.components.PayrollTotalsLoadedContent
import com.brivivio.zalratra.payrollimpl.presentation.components.PayrollTotalsLoadingContent
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollChecksScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollTotalsFilterScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsItemUiState
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun PayrollGrossEarningTotalsPage(
    filterResult: Boolean?,
    onNavigate: (Direction) -> Unit,
) {
    // Global view models live in the global scope, all others in the user session scope
    val koinScope: Scope = if (PayrollGrossEarningTotalsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when no owner is in composition.
    // The view model is kept in that owner's ViewModelStore, so it survives recomposition and
    // configuration changes for as long as the owner lives.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // With a null key and qualifier the instance is looked up by class alone. Every composition of
    // this page under the same store owner therefore receives the same view model.
    val viewModel = resolveViewModel(
        vmClass = PayrollGrossEarningTotalsViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = koinScope,
        parameters = null,
    )
    // By default this collects only while the lifecycle is at least STARTED. Reading state.value
    // below makes the page recompose on each new UiState.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different flow. repeatOnLifecycle cancels the collector when the lifecycle drops below
    // STARTED and starts it again on return, so navigation is not invoked while the screen is
    // stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Each event is handled in its own child coroutine, so the collector can take
                    // the next event while onNavigate runs.
                    when (event) {
                        is UiEvent.NavigateToChecks -> {
                            onNavigate(PayrollChecksScreenDestination(event.navArgs))
                        }

                        is UiEvent.NavigateToFilter -> {
                            onNavigate(
                                PayrollTotalsFilterScreenDestination(
                                    initialFilterValue = event.initialValue,
                                    filterType = event.filterType
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    // Runs on first composition and again only when filterResult changes. Null means no result and
    // is skipped. A value of true that stays true across recompositions reaches
    // onMemoFilterApplyClick(true) only once.
    LaunchedEffect(filterResult) {
        filterResult?.let { viewModel.onMemoFilterApplyClick(it) }
    }
    // Each callback only forwards to the view model, which decides how the resulting state or
    // events change.
    PayrollGrossEarningTotalsContent(
        state = state.value,
        onRefreshClick = { viewModel.onRefreshButtonClick() },
        onFilterClick = { viewModel.onFilterClick() },
        onItemClick = { viewModel.onItemClick(it) },
        onPullToRefresh = { viewModel.onPullToRefresh() }
    )
}

/**
 * Stateless: everything shown comes from state, and every user action leaves through a callback.
 * This is what lets the previews below drive it without a view model.
 */
@Composable
fun PayrollGrossEarningTotalsContent(
    state: UiState,
    onRefreshClick: () -> Unit,
    onFilterClick: () -> Unit,
    onItemClick: (PayrollTotalsItemUiState) -> Unit,
    onPullToRefresh: () -> Unit,
) {
    PctyScaffold {
        // In the Error branch, the page's refresh button is wired to onRefreshClick. In the Loaded
        // branch, gross pay and total hours become the primary and secondary totals, and a header
        // click goes to onFilterClick.
        when (state) {
            is UiState.Loading -> PayrollTotalsLoadingContent()
            is UiState.Error -> PayrollErrorPage(onRefreshButtonClick = onRefreshClick)
            is UiState.Loaded -> {
                // showMemoCodes from the Loaded state is not passed on here. Only the totals, the
                // items, the refresh flag and the fixed string resources reach the loaded content.
                PayrollTotalsLoadedContent(
                    labelPrimary = stringResource(R.string.payroll_totals_gross_earnings_gross_pay),
                    valuePrimary = state.totalAmount,
                    labelSecondary = stringResource(R.string.payroll_totals_gross_earnings_total_hours),
                    valueSecondary = state.totalHours,
                    items = state.items,
                    isRefreshing = state.isRefreshing,
                    emptyMessage = stringResource(R.string.payroll_totals_gross_earnings_empty),
                    onPullToRefresh = onPullToRefresh,
                    onItemClick = onItemClick,
                    onHeaderClick = onFilterClick
                )
            }
        }
    }
}

/**
 * The concatenations produce "$3000", "$1000", "$500" and "$200". Three items are shown, with memo
 * codes off and no refresh in progress.
 */
@Preview
@Composable
private fun PayrollGrossEarningTotalsContentLoadedPreview() {
    LegacyBrivivioTheme {
        PayrollGrossEarningTotalsContent(
            state = UiState.Loaded(
                totalAmount = "$" + "3000",
                totalHours = "100 h",
                showMemoCodes = false,
                isRefreshing = false,
                items = persistentListOf(
                    PayrollTotalsItemUiState(
                        title = "Salary",
                        code = "S",
                        amount = "$" + "1000",
                        label = UiText.DynamicString("200"),
                    ),
                    PayrollTotalsItemUiState(
                        title = "Overtime",
                        code = "O",
                        amount = "$" + "500",
                        label = UiText.DynamicString("100"),
                    ),
                    PayrollTotalsItemUiState(
                        title = "Bonus",
                        code = "B",
                        amount = "$" + "200",
                        label = UiText.DynamicString("0"),
                    ),
                )
            ),
            onRefreshClick = {},
            onFilterClick = {},
            onItemClick = {},
            onPullToRefresh = {},
        )
    }
}

/**
 * Loaded with an empty item list and blank totals. emptyMessage is still passed, so this preview
 * shows how the loaded content treats having no items.
 */
@Preview
@Composable
private fun PayrollGrossEarningTotalsContentEmptyPreview() {
    LegacyBrivivioTheme {
        PayrollGrossEarningTotalsContent(
            state = UiState.Loaded(
                totalAmount = "",
                totalHours = "",
                showMemoCodes = false,
                isRefreshing = false,
                items = persistentListOf()
            ),
            onRefreshClick = {},
            onFilterClick = {},
            onItemClick = {},
            onPullToRefresh = {},
        )
    }
}

/**
 * Renders the Loading state, which shows the loading content and ignores every callback.
 */
@Preview
@Composable
private fun PayrollGrossEarningTotalsContentLoadingPreview() {
    LegacyBrivivioTheme {
        PayrollGrossEarningTotalsContent(
            state = UiState.Loading,
            onRefreshClick = {},
            onFilterClick = {},
            onItemClick = {},
            onPullToRefresh = {},
        )
    }
}

/**
 * Renders the Error state. Its refresh button is wired to a no-op callback here.
 */
@Preview
@Composable
private fun PayrollGrossEarningTotalsContentErrorPreview() {
    LegacyBrivivioTheme {
        PayrollGrossEarningTotalsContent(
            state = UiState.Error,
            onRefreshClick = {},
            onFilterClick = {},
            onItemClick = {},
            onPullToRefresh = {},
        )
    }
}
