/*
 * Shows the detail screen for one payroll batch. It resolves `PayrollBatchDetailViewModel` from a
 * Koin scope against the current `ViewModelStoreOwner` and reads its UI state in a lifecycle-aware
 * way. One-shot events are handled separately: approve success pops the screen and hands the batch
 * id back as the result. The private content composable is stateless and draws a top bar, an
 * approve bar that can be hidden, and a tabbed pager. Every user action leaves through its
 * lambdas, either to view model handlers or to the navigators.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTabProperties
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyViewPager
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.components.PayrollContentWithErrorMessage
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollBatchDetailNavArgs
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

import kotlinx.coroutines.launch

import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun PayrollBatchDetailScreen(
    navArgs: PayrollBatchDetailNavArgs,
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<String>,
) {
    // Picks the Koin scope the view model is resolved from.
    val scope: Scope = if (PayrollBatchDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws `IllegalStateException` with this message when no owner is provided. Resolving
    // against this owner's store keeps one view model instance across recompositions for as long
    // as the owner lives.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Creation extras come from the same owner, so the view model is built with that owner's
    // default extras.
    val extras: CreationExtras = defaultExtras(viewModelStoreOwner)
    // Arguments are positional: class, store, no key, extras, no qualifier, the chosen scope, and
    // no parameters.
    val viewModel: PayrollBatchDetailViewModel = resolveViewModel(
        PayrollBatchDetailViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        extras,
        null,
        scope,
        null,
    )
    // Collection pauses while the lifecycle is below `STARTED`, so state only updates the UI when
    // the screen is visible.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    LocalSnackbarHostStateProvider {
        val uiEvent = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the event flow instance, so the collector restarts only if the view model
        // exposes a different flow, not on every recomposition.
        LaunchedEffect(uiEvent) {
            // Collection is cancelled when the lifecycle drops below `STARTED` and restarted when
            // it returns, so no navigation is attempted while the screen is stopped.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEvent.collect { event ->
                    launch {
                        // Approve success returns `event.batchId` to the previous screen as the
                        // `String` result, whereas the back button navigates back with no result.
                        when (event) {
                            is PayrollBatchDetailViewModel.UiEvent.ApproveBatchSuccess -> resultNavigator.navigateBack(result = event.batchId)
                        }
                    }
                }
            }
        }

        // The title comes from the navigation arguments rather than from UI state, so it is
        // available before any data loads.
        PayrollBatchDetailContent(
            state = state,
            title = navArgs.name,
            onBackClick = resultNavigator::navigateBack,
            onTabClick = viewModel::onTabClick,
            onPagerSwipe = viewModel::onPagerSwipe,
            onApproveClick = viewModel::onApproveButtonClick,
            onAiAssistantClick = navigator::navigate,
            onNavigate = navigator::navigate,
        )
    }
}

@Composable
private fun PayrollBatchDetailContent(
    state: PayrollBatchDetailViewModel.UiState,
    title: String,
    onBackClick: () -> Unit,
    onTabClick: (PayrollBatchDetailViewModel.UiState.Tab) -> Unit,
    onPagerSwipe: (PayrollBatchDetailViewModel.UiState.Tab) -> Unit,
    onApproveClick: () -> Unit,
    onAiAssistantClick: (DestinationTo.AiAssistant.Root) -> Unit,
    onNavigate: (Direction) -> Unit,
) {
    PctyScaffold(
        backgroundColor = MaterialTheme.colors.surface,
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = { PctyTopBarTextLabel(text = title, color = legacyTextWhite) },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = onBackClick,
                        tint = MaterialTheme.colors.surface,
                    )
                },
                actions = {
                    PctyAiAssistantButton(
                        launchContext = AiAssistantLaunchContext.PayrollBatchesDetail,
                        onNavigateRequest = onAiAssistantClick,
                        null,
                        null,
                        color = MaterialTheme.colors.surface,
                    )
                },
            )
        },
        bottomBar = {
            if (state.showSubmitButton) {
                // The bar exists only while `showSubmitButton` is true, and the button shows a
                // loading indicator while `isApproveProcessing` is true.
                PctyBottomBar {
                    OneButtonContent(
                        buttonText = stringResource(R.string.payroll_batch_detail_summary_approve),
                        onClick = onApproveClick,
                        isLoading = state.isApproveProcessing,
                    )
                }
            }
        },
    ) {
        // `remember` with no keys builds the tab list once for this composition, with one page per
        // enum entry in declaration order.
        val tabs = remember { PayrollBatchDetailViewModel.UiState.Tab.entries.map { PctyTabProperties(it, it.title) } }
        // Both tab clicks and swipes go to the view model, which owns `activeTab`, so the pager
        // only moves once the state reflects the change.
        PctyViewPager(
            pages = tabs,
            page = state.activeTab,
            onTabClick = onTabClick,
            onPagerSwipe = onPagerSwipe,
            currentPagerScreen = { tab ->
            PayrollContentWithErrorMessage(errorMessage = state.approvalErrorMessage) {
                // The approval error message wraps whichever page is shown, so it appears on both
                // tabs.
                when (tab) {
                    // Only the summary page gets the navigate callback.
                    PayrollBatchDetailViewModel.UiState.Tab.Summary -> PayrollBatchDetailSummaryPage(onNavigate)
                    PayrollBatchDetailViewModel.UiState.Tab.Checks -> PayrollBatchDetailChecksPage()
                }
            }
            },
        )
    }
}
