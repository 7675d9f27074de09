/*
 * Builds the root punch screen, a tabbed pager whose pages, selected page and events all come from
 * a Koin-provided PunchPagerViewModel created with the requested starting page. Results coming
 * back from the edit, correction, remove and punch-flow screens are routed into that view model or
 * on to the failure screen. Snackbars shown by the UI event effect and the bottom snackbar host
 * share one SnackbarHostState from LocalSnackbarHostStateProvider. Resume callbacks and
 * lifecycle-bound collection keep the view model's data and punch result events in step with the
 * screen.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager

import android.content.Context
import android.content.res.Resources

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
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
import com.brivivio.zalratra.corepresentation.components.PctyViewPager
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.domain.flow.PunchFlowV2Result
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.presentation.model.PunchPagerPage
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.screens.destinations.EditPunchV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchCorrectionV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchFailureV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchFlowV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchMapLocationPermissionsV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.RemovePunchV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.PunchPagerActivityScreen
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit.EditPunchViewModel
import com.brivivio.zalratra.punchv2impl.screens.punchpager.errors.PunchPagerErrorsScreen
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.PunchPagerPunchScreen
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * As the start destination of the root graph, the screen opens on the Punch page with the Default
 * origin unless navigation arguments say otherwise.
 */
@RootNavGraph(start = true)
@Composable
internal fun PunchPagerV2Screen(
    navigator: ScreenNavigator,
    editPunchResultRecipient: ResultRecipient<EditPunchV2ScreenDestination, EditPunchViewModel.ResultType>,
    cancelResultRecipient: ResultRecipient<PunchCorrectionV2ScreenDestination, Boolean>,
    removeResultRecipient: ResultRecipient<RemovePunchV2ScreenDestination, Boolean>,
    punchFlowV2ResultRecipient: ResultRecipient<PunchFlowV2ScreenDestination, PunchFlowV2Result>,
    page: PunchPagerPage = PunchPagerPage.Punch,
    origin: DestinationTo.Punch.Root.NavigationOrigin = DestinationTo.Punch.Root.NavigationOrigin.Default,
) {
    // The requested page is wrapped in the view model's Parameters so Koin can hand it to the view
    // model's constructor.
    val parameters = PunchPagerViewModel.Parameters(page = page)
    // The scope chosen here is the Koin scope that resolves the view model and its dependencies:
    // the global scope if the check passes, otherwise the user session scope.
    val scope: Scope = if (PunchPagerViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Without an owner there is nowhere to store the view model, so this fails fast with an
    // IllegalStateException carrying the message below.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on parameters, so the same definition lambda is reused across recompositions until
    // parameters stops being equal to the previous value.
    val parametersDefinition: ParametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf<Any?>(parameters)) }
    }
    // The view model lives in viewModelStoreOwner, so recomposition returns the existing instance;
    // the parameters only matter when that instance is first created.
    val viewModel: PunchPagerViewModel = koinViewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        scope = scope,
        parameters = parametersDefinition,
    )
    // Both values are collected only while the lifecycle is at least STARTED and drive the pager's
    // page list and selection below.
    val pages by viewModel.pages.collectAsStateWithLifecycle()
    val activePage by viewModel.activePage.collectAsStateWithLifecycle()
    // Context and resources are captured here, outside the snackbar provider, and handed to the UI
    // event effect.
    val context = LocalContext.current
    val resources = context.resources

    // onReenter fires on every resume, the first one included.
    ScreenLifecycleObserver(
        onResume = viewModel::onReenter,
    )

    // Captured once here so the effect below uses the owner from this composition.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, so this starts once per composition. repeatOnLifecycle then collects the punch
    // result events every time the lifecycle reaches STARTED, including the first time, and cancels
    // the collection whenever the lifecycle drops below STARTED.
    LaunchedEffect(Unit) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectPunchResultEvents(viewModel)
        }
    }

    // Everything inside sees the same snackbar host state, so snackbars raised by the event effect
    // appear in the legacy host at the bottom of the scaffold.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val uiEvent = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the uiEvent object itself, so the effect restarts only if the view model
        // exposes a different event source.
        LaunchedEffect(uiEvent) {
            punchPagerV2EventEffect(lifecycle, uiEvent, resources, snackbarHostState, navigator, context)
        }

        // Only the Fill result goes to the fill-missing-punch handler; any other ResultType is
        // treated as an ordinary edit.
        editPunchResultRecipient.onNavResultValue { result ->
            if (result == EditPunchViewModel.ResultType.Fill) {
                viewModel.onFillMissingPunchResult()
            } else {
                viewModel.onEditPunchResult()
            }
        }

        // The Boolean result is not inspected, so any value delivered by the correction screen
        // triggers the same refresh.
        cancelResultRecipient.onNavResultValue {
            viewModel.onCancelRequestResult()
        }

        // As with cancel, the delivered Boolean is ignored and any result calls
        // onRemovePunchResult.
        removeResultRecipient.onNavResultValue {
            viewModel.onRemovePunchResult()
        }

        // An Error result opens the failure screen with the error's own nav arguments, while
        // Scheduled is turned into PunchResult.Scheduled and given to the view model.
        punchFlowV2ResultRecipient.onNavResultValue { result ->
            when (result) {
                is PunchFlowV2Result.Error -> navigator.navigate(
                    PunchFailureV2ScreenDestination(result.navArgs),
                )
                is PunchFlowV2Result.Scheduled -> viewModel.onPunchResultEventReceived(
                    PunchResult.Scheduled,
                )
            }
        }

        // The back button delegates to the view model rather than popping the navigator directly,
        // and the AI assistant button navigates to whatever destination it produces.
        PctyScaffold(
            topBar = {
                PctyTopBar(
                    backgroundColor = legacyGraphite1300,
                    labelContent = `ComposableSingletons$PunchPagerV2ScreenKt`.topBarTitle,
                    labelAlignment = Alignment.CenterStart,
                    startAction = {
                        PctyTopBarBackButton(
                            onClick = viewModel::onBackButtonClick,
                            tint = Color.White,
                        )
                    },
                    endAction = {
                        PctyAiAssistantButton(
                            AiAssistantLaunchContext.Punch,
                            { navigator.navigate(it) },
                            null,
                            PunchAnalyticsEvent.aiAssistantButtonTapped,
                        )
                    },
                )
            },
            navigator = navigator,
            backgroundColor = MaterialTheme.colors.surface,
        ) {
            // The pager shows activePage from the view model and passes swipes and tab clicks back
            // to it, so the page selection follows the view model's state.
            PctyViewPager(
                pages = pages,
                page = activePage,
                onPagerSwipe = viewModel::onPagerSwipe,
                onTabClick = viewModel::onTabClick,
                currentPagerScreen = { page ->
                    when (page) {
                        // The Punch page gets the navigator and origin plus view model callbacks
                        // for errors, activity, map and activity detail; the permission request
                        // navigates straight to the location permission screen.
                        PunchPagerPage.Punch -> {
                            PunchPagerPunchScreen(
                                navigator = navigator,
                                origin = origin,
                                onViewErrorsClick = viewModel::onViewErrorsClick,
                                onViewActivityClick = viewModel::onViewActivityClick,
                                onShowMapClick = viewModel::onShowMapClick,
                                onShowPunchActivityDetail = viewModel::onShowPunchActivityDetail,
                                onShowPermission = {
                                    navigator.navigate(PunchMapLocationPermissionsV2ScreenDestination())
                                },
                            )
                        }
                        // The Errors page only needs the navigator and gets no view model
                        // callbacks.
                        PunchPagerPage.Errors -> {
                            PunchPagerErrorsScreen(
                                navigator = navigator,
                            )
                        }
                        // The Activity page reports each of its five actions to the view model,
                        // which handles the resulting navigation.
                        PunchPagerPage.Activity -> {
                            PunchPagerActivityScreen(
                                onShowPunchRecordClick = viewModel::onShowPunchRecordClick,
                                onShowCorrectionRequestClick = viewModel::onShowCorrectionRequestClick,
                                onShowFillMissingPunchClick = viewModel::onShowFillMissingPunchClick,
                                onShowAddPunchClick = viewModel::onShowAddPunchClick,
                                onShowPunchAwaitingProcessingClick = viewModel::onShowPunchAwaitingProcessingClick,
                            )
                        }
                    }
                },
            )

            // The host sits at the bottom center and is lifted by space_7xl on the Activity page,
            // against space_md on the other pages.
            @Suppress("DEPRECATION")
            PctyLegacySnackbarHost(
                snackbarHostState = LocalSnackbarHostState.current,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = if (activePage == PunchPagerPage.Activity) spacing.space_7xl else spacing.space_md),
            )
        }
    }
}
