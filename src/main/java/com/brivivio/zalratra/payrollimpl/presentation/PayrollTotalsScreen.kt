/*
 * Shows the payroll totals screen: a top bar with back and AI assistant buttons above a tab pager
 * with gross earnings, net earnings, deductions and taxes pages. PayrollTotalsScreen resolves the
 * view model from a Koin scope and collects its UI state. It keeps the two filter values received
 * from the filter screen and hands them all to the stateless PayrollTotalsScreenContent. Tab taps
 * and swipes go back to the view model, while back and page navigation go to the ScreenNavigator.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyScrollableViewPager
import com.brivivio.zalratra.corepresentation.components.PctyTabProperties
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollTotalsFilterScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsFilterResult
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsFilterType
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsTab
import com.brivivio.zalratra.payrollimpl.presentation.model.getStringResource
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.spec.Direction
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun PayrollTotalsScreen(
    navigator: ScreenNavigator,
    filterResultRecipient: ResultRecipient<PayrollTotalsFilterScreenDestination, PayrollTotalsFilterResult>
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (PayrollTotalsViewModel::class is GlobalViewModel) {
        // This scope is passed to resolveViewModel below as the scope the view model is created
        // from.
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when the composition provides no
    // owner, so the screen must be hosted where a ViewModelStoreOwner is set.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // No key, qualifier or parameters are passed, so the instance is stored in the owner's
    // ViewModelStore by class and reused across recompositions while that store lives.
    val viewModel = resolveViewModel(
        PayrollTotalsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null
    )
    // Collection runs only while the lifecycle is active, and reading value below makes the screen
    // recompose on each new UiState.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Null means no result has come back from the filter screen yet; remember keeps the value
    // across recompositions but not across a configuration change.
    val memoCodesFilter = remember { mutableStateOf<Boolean?>(null) }
    val employerTaxesFilter = remember { mutableStateOf<Boolean?>(null) }

    // Each result updates only the holder for its own filterType. For example, EmployerTaxes with
    // isChecked true sets employerTaxesFilter to true, while memoCodesFilter keeps its earlier
    // value.
    filterResultRecipient.onNavResultValue { value ->
        when (value.filterType) {
            PayrollTotalsFilterType.MemoCodes -> memoCodesFilter.value = value.isChecked
            PayrollTotalsFilterType.EmployerTaxes -> employerTaxesFilter.value = value.isChecked
        }
    }

    // The content gets plain values and callbacks, so the same function can be driven by the
    // preview with fixed state.
    PayrollTotalsScreenContent(
        state = uiState.value,
        memoCodesFilter = memoCodesFilter.value,
        employerTaxesFilter = employerTaxesFilter.value,
        onTabClick = viewModel::onTabClick,
        onPagerSwipe = viewModel::onPagerSwipe,
        onNavigateUp = { navigator.navigateUp() },
        onAiAssistantNavigate = { navigator.navigate(it) },
        onNavigate = { navigator.navigate(it) }
    )
}

/**
 * Holds no state of its own; the active tab and both filters come from the caller.
 */
@Composable
private fun PayrollTotalsScreenContent(
    state: PayrollTotalsViewModel.UiState,
    memoCodesFilter: Boolean?,
    employerTaxesFilter: Boolean?,
    onTabClick: (PayrollTotalsTab) -> Unit,
    onPagerSwipe: (PayrollTotalsTab) -> Unit,
    onNavigateUp: () -> Unit,
    onAiAssistantNavigate: (DestinationTo.AiAssistant.Root) -> Unit,
    onNavigate: (Direction) -> Unit
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = onNavigateUp,
                        tint = MaterialTheme.colors.surface
                    )
                },
                title = {
                    PctyTopBarTextLabel(
                        text = state.title.asString(),
                        color = legacyTextWhite
                    )
                },
                actions = {
                    PctyAiAssistantButton(
                        launchContext = AiAssistantLaunchContext.PayrollTotals,
                        onNavigateRequest = onAiAssistantNavigate,
                        null,
                        null,
                        color = MaterialTheme.colors.surface
                    )
                }
            )
        },
        backgroundColor = MaterialTheme.colors.surface
    ) {
        // PayrollTotalsTab.entries is fixed, so the tab list is built once and kept; the order of
        // the enum entries sets the order of the tabs.
        val tabs = remember {
            PayrollTotalsTab.entries.map {
                PctyTabProperties(
                    page = it,
                    stringResource = it.getStringResource()
                )
            }
        }
        // The shown page follows state.activeTab, and taps and swipes are passed out through
        // onTabClick and onPagerSwipe.
        PctyScrollableViewPager(
            pages = tabs,
            page = state.activeTab,
            onTabClick = onTabClick,
            onPagerSwipe = onPagerSwipe,
            currentPagerScreen = { currentTab ->
            when (currentTab) {
                // Only this page receives the memo codes filter.
                PayrollTotalsTab.GrossEarnings -> PayrollGrossEarningTotalsPage(
                    filterResult = memoCodesFilter,
                    onNavigate = onNavigate,
                )

                // This page gets neither a filter nor a navigation callback.
                PayrollTotalsTab.NetEarnings -> PayrollNetEarningsPage()
                PayrollTotalsTab.Deductions -> PayrollDeductionTotalsPage(onNavigate = onNavigate)
                // Only this page receives the employer taxes filter.
                PayrollTotalsTab.Taxes -> PayrollTaxTotalsPage(
                    filterResult = employerTaxesFilter,
                    onNavigate = onNavigate
                )
            }
            },
        )
    }
}

/**
 * Renders the content with a fixed state on the gross earnings tab, and every callback does
 * nothing.
 */
@Composable
private fun PayrollTotalsScreenPreview() {
    // Wraps the content in the legacy theme so that MaterialTheme.colors.surface resolves as it
    // does in the app.
    LegacyBrivivioTheme {
        // Both filters are null, as they are before any filter result arrives.
        PayrollTotalsScreenContent(
            state = PayrollTotalsViewModel.UiState(
                title = UiText.DynamicString("Payroll totals"),
                activeTab = PayrollTotalsTab.GrossEarnings,
            ),
            memoCodesFilter = null,
            employerTaxesFilter = null,
            onTabClick = {},
            onPagerSwipe = {},
            onNavigateUp = {},
            onAiAssistantNavigate = {},
            onNavigate = {}
        )
    }
}
