/*
 * Renders the workflows root screen as a tabbed pager driven by a WorkflowsPagerViewModel resolved
 * through Koin against the current ViewModelStoreOwner. The view model's UI state feeds the
 * pager's page list and active tab, while tab clicks, swipes and the back button are routed back
 * to it. A lifecycle-aware collector handles its one-shot UI events by navigating up or showing a
 * success snackbar. Results from the review step destination are forwarded to the view model
 * through onLaunchSuccess. The collector and the snackbar host inside the scaffold read the same
 * LocalSnackbarHostState, so snackbars raised by events appear in this screen's host.
 */
package com.brivivio.zalratra.workflows.presentation.root

import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyViewPager
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.presentation.approvals.WorkflowsApprovalsPage
import com.brivivio.zalratra.workflows.presentation.catalog.WorkflowsCatalogPage
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsReviewStepScreenDestination
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsPage
import com.brivivio.zalratra.workflows.presentation.model.LaunchSuccessNavResult
import com.brivivio.zalratra.workflows.presentation.tasks.WorkflowsTasksPage
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultRecipient

import kotlinx.coroutines.launch

import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The opt-in is required because resolveViewModel and defaultExtras belong to Koin's internal API;
 * start = true makes this the start destination of the root navigation graph.
 */
@OptIn(KoinInternalApi::class)
@RootNavGraph(start = true)
@Destination
@Composable
@Suppress("LongMethod")
fun WorkflowsPagerScreen(
    navigator: ScreenNavigator,
    resultRecipient: ResultRecipient<WorkflowsReviewStepScreenDestination, LaunchSuccessNavResult>,
    page: WorkflowsPage = WorkflowsPage.Catalog
) {
    // Resolves the view model in the global or the user-session Koin scope.
    val viewModelScope = if (WorkflowsPagerViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when composed without an owner; the owner's
    // store lets later compositions reuse the same view model instance.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The store and the default extras both come from the same owner, and the instance is created
    // in the scope chosen above.
    val viewModel: WorkflowsPagerViewModel = resolveViewModel(
        WorkflowsPagerViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        viewModelScope,
    )
    // Captured here because the event handler below runs in a coroutine, where stringResource
    // cannot be called, so it uses context.getString instead.
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // scaffold and pager.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current

        val uiEvent = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the flow instance, so the effect restarts only if the view model exposes a
        // different flow.
        LaunchedEffect(uiEvent) {
            // Collection is cancelled when the screen drops below STARTED and restarts on return,
            // so no event is handled while the screen is stopped.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEvent.collect { event ->
                    launch {
                        when (event) {
                            is WorkflowsPagerViewModel.UiEvent.NavigateUp -> navigator.navigateUp()

                            is WorkflowsPagerViewModel.UiEvent.ShowLaunchSuccess -> {
                                snackbarHostState.showLegacyPctySnackbar(
                                    message = context.getString(R.string.workflow_launched),
                                    type = PctyLegacySnackbarType.Success,
                                )
                            }
                        }
                    }
                }
            }
        }

        // Notifies the view model when a workflow was launched from the review step screen.
        val onLaunchSuccess: (LaunchSuccessNavResult) -> Unit = remember(viewModel) {
            { viewModel.onLaunchSuccess() }
        }

        // The registered lambda ignores the result's payload and only tells the view model that a
        // launch happened.
        resultRecipient.onNavResultValue(onLaunchSuccess)

        PctyScaffold(
            modifier = Modifier.background(color = MaterialTheme.colors.surface),
            topBar = {
                PctyTopBar(
                    backgroundColor = legacyGraphite1300,
                    labelContent = {
                        Text(
                            text = stringResource(id = R.string.workflows),
                        )
                    },
                    labelAlignment = Alignment.CenterStart,
                    startAction = {
                        PctyTopBarBackButton(
                            onClick = viewModel::onBackButtonClick,
                            tint = MaterialTheme.colors.surface,
                        )
                    }
                )
            },
            navigator = navigator,
        ) {
            // The selected page belongs to the view model: clicks and swipes are reported to it,
            // and the pager shows whatever uiState.activePage says.
            PctyViewPager(
                pages = uiState.pages,
                page = uiState.activePage,
                onTabClick = viewModel::onTabClick,
                onPagerSwipe = viewModel::onPagerSwipe,
                currentPagerScreen = { currentPage ->
                    when (currentPage) {
                        WorkflowsPage.Catalog -> WorkflowsCatalogPage(navigator)
                        WorkflowsPage.Tasks -> WorkflowsTasksPage(navigator)
                        WorkflowsPage.Approvals -> WorkflowsApprovalsPage(navigator)
                        // Unlike the other pages, this one gets no navigator.
                        WorkflowsPage.HrActions -> WorkflowsHrActionsPage()
                    }
                }
            )

            // Placed after the pager inside the scaffold content so it draws above the pages,
            // aligned to the bottom center.
            PctyLegacySnackbarHost(
                snackbarHostState = LocalSnackbarHostState.current,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}
