/*
 * Shows the payroll deduction totals screen and links it to its view model.
 * PayrollDeductionTotalsPage resolves the view model through Koin, collects its UI state with
 * lifecycle awareness, and turns one-off navigation events into calls to the caller's onNavigate.
 * It then hands the state and the view model's callbacks to PayrollDeductionTotalsContent, which
 * stays stateless and picks the error, loaded or loading layout. The previews render that content
 * with sample states and no-op callbacks.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.components.PayrollTotalsLoadedContent
import com.brivivio.zalratra.payrollimpl.presentation.components.PayrollTotalsLoadingContent
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollChecksScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsItemUiState
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun PayrollDeductionTotalsPage(onNavigate: (Direction) -> Unit) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (PayrollDeductionTotalsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with an IllegalStateException carrying this message when the composition has no
    // ViewModelStoreOwner, since the view model cannot be stored without one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is created from the chosen Koin scope and kept in the owner's ViewModelStore,
    // so recompositions reuse the same view model rather than building a new one.
    val viewModel = resolveViewModel(
        PayrollDeductionTotalsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )
    // Collects the state only while the lifecycle is at least STARTED; reading state.value below
    // makes the content recompose on each new state.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so the collector is set up once and restarts only if the view model
    // exposes a different flow instance.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the screen drops below STARTED and begins again when it
        // returns, so navigation is only triggered while the screen is visible.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect {
                // Each event is handled in its own child coroutine, so the collector does not wait
                // for one navigation call to finish before taking the next event.
                launch {
                    when (it) {
                        is PayrollDeductionTotalsViewModel.UiEvent.NavigateToChecks -> {
                            // Builds the checks destination from the event's navArgs and leaves
                            // the actual navigation to the caller.
                            onNavigate(PayrollChecksScreenDestination.invoke(it.navArgs))
                        }
                    }
                }
            }
        }
    }

    // Method references keep the content free of the view model, which lets the previews drive it
    // with plain lambdas.
    PayrollDeductionTotalsContent(state.value, viewModel::onRefreshButtonClick, viewModel::onPullToRefresh, viewModel::onItemClick)
}

@Composable
internal fun PayrollDeductionTotalsContent(
    state: PayrollDeductionTotalsViewModel.UiState,
    onRefreshButtonClick: () -> Unit,
    onPullToRefresh: () -> Unit,
    onItemClick: (item: PayrollTotalsItemUiState) -> Unit,
) {
    // Only the matching branch is composed, so each layout receives just the callbacks it uses.
    when (state) {
        is PayrollDeductionTotalsViewModel.UiState.Error -> {
            // The error page gets only the refresh callback; pull-to-refresh and item clicks do
            // not apply in this state.
            PayrollErrorPage(onRefreshButtonClick)
        }

        is PayrollDeductionTotalsViewModel.UiState.Loaded -> {
            // Amounts arrive already formatted as strings, and only the labels and empty-list
            // message are looked up from resources here.
            PayrollTotalsLoadedContent(
                labelPrimary = stringResource(R.string.payroll_totals_deductions_total_amount),
                valuePrimary = state.totalAmount,
                items = state.items,
                emptyMessage = stringResource(R.string.payroll_totals_deductions_empty),
                isRefreshing = state.isRefreshing,
                onPullToRefresh = onPullToRefresh,
                onItemClick = onItemClick,
            )
        }

        is PayrollDeductionTotalsViewModel.UiState.Loading -> {
            // The loading layout takes no callbacks, so the user cannot start a refresh or click
            // an item while loading.
            PayrollTotalsLoadingContent()
        }
    }
}

/**
 * Sample data for the loaded preview; the total matches the items, since 32.40 + 78.72 + 24.06 =
 * 135.18.
 */
private val previewState = PayrollDeductionTotalsViewModel.UiState.Loaded(
    isRefreshing = false,
    totalAmount = "$135.18",
    items = persistentListOf(
        PayrollTotalsItemUiState(code = "1", title = "Dental", amount = "$32.40"),
        PayrollTotalsItemUiState(code = "2", title = "Medical", amount = "$78.72"),
        PayrollTotalsItemUiState(code = "3", title = "Vision", amount = "$24.06"),
    ),
)

/**
 * All four previews use the same 360 by 640 dp device at 480 dpi, so the states can be compared
 * side by side.
 */
@Preview(showBackground = true, device = "spec:width=360dp,height=640dp,dpi=480")
@Composable
private fun PayrollDeductionTotalsContentLoadedPreview() {
    LegacyBrivivioTheme {
        PayrollDeductionTotalsContent(previewState, {}, {}, {})
    }
}

/**
 * Checks the loaded layout with no items and a zero total, where the empty message is supplied.
 */
@Preview(showBackground = true, device = "spec:width=360dp,height=640dp,dpi=480")
@Composable
private fun PayrollDeductionTotalsContentEmptyPreview() {
    LegacyBrivivioTheme {
        PayrollDeductionTotalsContent(
            state = PayrollDeductionTotalsViewModel.UiState.Loaded(
                isRefreshing = false,
                totalAmount = "$0.00",
                items = persistentListOf(),
            ),
            {},
            {},
            {},
        )
    }
}

/**
 * Renders the loading state on its own, with every callback a no-op.
 */
@Preview(showBackground = true, device = "spec:width=360dp,height=640dp,dpi=480")
@Composable
private fun PayrollDeductionTotalsContentLoadingPreview() {
    LegacyBrivivioTheme {
        PayrollDeductionTotalsContent(
            state = PayrollDeductionTotalsViewModel.UiState.Loading,
            {},
            {},
            {},
        )
    }
}

/**
 * Renders the error state, where only the refresh callback would be used.
 */
@Preview(showBackground = true, device = "spec:width=360dp,height=640dp,dpi=480")
@Composable
private fun PayrollDeductionTotalsContentErrorPreview() {
    LegacyBrivivioTheme {
        PayrollDeductionTotalsContent(
            state = PayrollDeductionTotalsViewModel.UiState.Error,
            {},
            {},
            {},
        )
    }
}
