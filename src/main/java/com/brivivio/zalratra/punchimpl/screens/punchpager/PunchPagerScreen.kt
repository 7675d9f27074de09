/*
 * Shows the punch area as a pager with Punch, Errors and Activity pages, driven by a
 * PunchPagerViewModel obtained from Koin. The view model supplies the page list, the active page,
 * one-shot UI events and most click handlers; this composable wires them to the top bar, the pager
 * and the page screens. Results returned from the edit, correction-cancel, remove and punch-flow
 * screens are passed back to the view model or turned into snackbars and further navigation. One
 * snackbar host state is provided for the whole screen and shared by the event observer, the
 * punch-flow snackbars and the bottom snackbar host.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager

import android.content.res.Resources
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.components.PctyViewPager
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.flow.PunchFlowResult
import com.brivivio.zalratra.punch.domain.model.analytics.PunchAnalyticsEvent
import com.brivivio.zalratra.punch.presentation.model.PunchPagerPage
import com.brivivio.zalratra.punchimpl.screens.destinations.EditPunchScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.EmergencyPunchSuccessScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchCorrectionScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchFailureScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchFlowScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchMapLocationPermissionsScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.RemovePunchScreenDestination
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.PunchPagerActivityScreen
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchViewModel
import com.brivivio.zalratra.punchimpl.screens.punchpager.errors.PunchPagerErrorsScreen
import com.brivivio.zalratra.punchimpl.screens.punchpager.punch.PunchPagerPunchScreen
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * The receiver type PctyTopBarLabelContent is what makes PctyTopBarTextLabel callable here; the
 * title is drawn in the theme's surface color.
 */
internal val punchViewTitleContent: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(
        text = stringResource(id = R.string.punch_punch_view_title),
        color = MaterialTheme.colors.surface,
    )
}

/**
 * As the start destination of the root graph, it can be opened with no arguments, and then page
 * and origin take their defaults (Punch and Default).
 */
@RootNavGraph(start = true)
@Destination
@Composable
fun PunchPagerScreen(
    navigator: ScreenNavigator,
    editPunchResultRecipient: ResultRecipient<EditPunchScreenDestination, EditPunchViewModel.ResultType>,
    cancelResultRecipient: ResultRecipient<PunchCorrectionScreenDestination, Boolean>,
    removeResultRecipient: ResultRecipient<RemovePunchScreenDestination, Boolean>,
    punchFlowResultRecipient: ResultRecipient<PunchFlowScreenDestination, PunchFlowResult>,
    page: PunchPagerPage = PunchPagerPage.Punch,
    origin: DestinationTo.Punch.Root.NavigationOrigin = DestinationTo.Punch.Root.NavigationOrigin.Default,
) {
    // The requested page is wrapped in Parameters so that Koin can hand it to the view model when
    // the view model is created.
    val parameters = PunchPagerViewModel.Parameters(page = page)
    // Global view models live in the global scope, all others in the user session scope
    val koinScope = if (PunchPagerViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // If no owner is provided, this throws IllegalStateException with the message below instead of
    // failing later inside Koin.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The lambda is remembered with parameters as its key, so it is rebuilt only when parameters
    // compare unequal, not on every recomposition.
    val parametersDefinition = remember(parameters) { { ParametersHolder(mutableListOf(parameters)) } }
    // The view model is kept in the given store owner, so recompositions reuse the same instance
    // and do not build a new one.
    val viewModel = koinViewModel<PunchPagerViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        scope = koinScope,
        parameters = parametersDefinition,
    )
    // Both flows are collected only while the lifecycle is at least STARTED; the delegated values
    // are read again on each recomposition.
    val pages by viewModel.pages.collectAsStateWithLifecycle()
    val activePage by viewModel.activePage.collectAsStateWithLifecycle()

    val resources: Resources = LocalContext.current.resources
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // The view model's onReenter is passed as the callback for when the screen is entered again.
    ScreenLifecycleObserver(onReenter = viewModel::onReenter)

    // Everything that shows snackbars must be inside this provider, so that it reads the same
    // LocalSnackbarHostState as the host drawn at the bottom.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current

        val eventFlow = viewModel.uiEvent
        val lifecycleOwner = LocalLifecycleOwner.current
        val lifecycle = lifecycleOwner.lifecycle

        // Keyed on the flow instance, the effect is started once and restarted only if uiEvent
        // returns a different flow, so events are not observed twice.
        LaunchedEffect(key1 = eventFlow) {
            EventObservingEffect(
                lifecycle = lifecycle,
                source = eventFlow,
                resources = resources,
                snackbarHostState = snackbarHostState,
                navigator = navigator,
                context = context
            )
        }

        // Only the Fill result goes to the fill-missing-punch handler; every other result type
        // counts as an ordinary edit.
        editPunchResultRecipient.onNavResultValue { result ->
            if (result == EditPunchViewModel.ResultType.Fill) viewModel.onFillMissingPunchResult()
            else viewModel.onEditPunchResult()
        }

        // The Boolean payload is not checked, so any delivered value, true or false, calls the
        // view model.
        cancelResultRecipient.onNavResultValue {
            viewModel.onCancelRequestResult()
        }

        // As with cancel, the Boolean payload is ignored and any delivered result triggers
        // onRemovePunchResult.
        removeResultRecipient.onNavResultValue {
            viewModel.onRemovePunchResult()
        }

        // Info and Success show snackbars in coroutines from the remembered composition scope, so
        // this callback is not blocked; Enqueued and Error leave the pager for another screen.
        punchFlowResultRecipient.onNavResultValue { result ->
            when (result) {
                is PunchFlowResult.Info -> scope.launch {
                    showInfoSnackbar(result = result, snackbarHostState = snackbarHostState)
                }
                is PunchFlowResult.Success -> scope.launch {
                    showSuccessSnackbar(result = result, snackbarHostState = snackbarHostState)
                }
                is PunchFlowResult.Enqueued -> {
                    navigator.navigate(EmergencyPunchSuccessScreenDestination())
                }
                is PunchFlowResult.Error -> {
                    // The error's message is passed on and shown as the failure screen's rejection
                    // reason title.
                    navigator.navigate(PunchFailureScreenDestination(result.message))
                }
            }
        }

        PctyScaffold(
            topBar = {
                PctyTopBar(
                    backgroundColor = legacyGraphite1300,
                    labelContent = punchViewTitleContent,
                    labelAlignment = Alignment.CenterStart,
                    startAction = {
                        PctyTopBarBackButton(
                            onClick = viewModel.toBackButtonAction(),
                            tint = Color.White,
                        )
                    },
                    endAction = {
                        PctyAiAssistantButton(
                            launchContext = AiAssistantLaunchContext.Punch,
                            onNavigateRequest = navigator.toNavigateAction(),
                            action = PunchAnalyticsEvent.aiAssistantButtonPresentation,
                            secondaryAction = PunchAnalyticsEvent.aiAssistantButtonTapped,
                        )
                    },
                )
            },
            navigator = navigator,
            backgroundColor = MaterialTheme.colors.surface,
        ) {
            // The pager shows whatever pages and active page the view model exposes, and passes
            // tab clicks and swipes to view-model actions instead of changing the page itself.
            PctyViewPager(
                pages = pages,
                page = activePage,
                onTabClick = viewModel.toTabClickAction(),
                onPagerSwipe = viewModel.toPagerSwipeAction(),
                currentPagerScreen = { page ->
                    when (page) {
                        // origin is passed through only to the Punch page; the location-permission
                        // request navigates directly and does not go through the view model.
                        PunchPagerPage.Punch -> PunchPagerPunchScreen(
                            navigator = navigator,
                            origin = origin,
                            onViewErrorsClick = viewModel.toViewErrorsClickAction(),
                            onViewActivityClick = viewModel.toViewActivityClickAction(),
                            onShowMapClick = viewModel.toShowMapClickAction(),
                            onShowPunchActivityDetail = viewModel.toShowPunchActivityDetailAction(),
                            onShowPermission = { navigator.navigate(PunchMapLocationPermissionsScreenDestination()) },
                        )
                        PunchPagerPage.Errors -> PunchPagerErrorsScreen(navigator = navigator)
                        PunchPagerPage.Activity -> PunchPagerActivityScreen(
                            onShowPunchRecordClick = viewModel.toShowPunchRecordClickAction(),
                            onShowCorrectionRequestClick = viewModel.toShowCorrectionRequestClickAction(),
                            onShowFillMissingPunchClick = viewModel.toShowFillMissingPunchClickAction(),
                            onShowAddPunchClick = viewModel.toShowAddPunchClickAction(),
                            onShowPunchAwaitingProcessingClick = viewModel.toShowPunchAwaitingProcessingClickAction(),
                        )
                    }
                },
            )

            // The host sits at the bottom center of the scaffold content, above the pager, so
            // snackbars from any page appear in the same place.
            PctyLegacySnackbarHost(
                snackbarHostState = LocalSnackbarHostState.current,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        bottom = when (activePage) {
                            // The Activity page gets the larger space_7xl bottom inset; Punch and
                            // Errors use space_md.
                            PunchPagerPage.Activity -> spacing.space_7xl
                            else -> spacing.space_md
                        },
                    )
            )
        }
    }
}
