/*
 * Builds the root punch screen: a top bar and a tabbed pager with Punch, Activity and Errors
 * pages, all driven by one PunchPagerViewModel. The view model's factory is registered with the
 * injector on demand, then resolved in a scope with the requested start page as a parameter. Pages
 * and the active page come from view model flows; tab clicks, swipes and page callbacks go back
 * into the view model. One-off UI events from the view model are collected inside a local snackbar
 * host provider and become snackbars or navigation calls. Results returned from the edit-punch and
 * correction destinations are forwarded to the view model.
 */
package com.brivivio.zalratra.punch.screens.punchpager

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.parametersOf
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctySnackbarType
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyViewPager
import com.brivivio.zalratra.corepresentation.components.showPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.Graphite1300
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.screens.destinations.EditPunchScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.PunchCorrectionScreenDestination
import com.brivivio.zalratra.punch.screens.punchpager.PunchPagerViewModel.Page
import com.brivivio.zalratra.punch.screens.punchpager.PunchPagerViewModel.Parameters
import com.brivivio.zalratra.punch.screens.punchpager.PunchPagerViewModel.UiEvent
import com.brivivio.zalratra.punch.screens.punchpager.activity.PunchPagerActivityScreen
import com.brivivio.zalratra.punch.screens.punchpager.activity.edit.EditPunchViewModel
import com.brivivio.zalratra.punch.screens.punchpager.errors.PunchPagerErrorsScreen
import com.brivivio.zalratra.punch.screens.punchpager.punch.PunchPagerPunchScreen
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * Start destination of the root navigation graph; when no page argument is given, the pager opens
 * on the Punch page.
 */
@RootNavGraph(start = true)
@Destination
@Composable
fun PunchPagerScreen(
    navigator: ScreenNavigator,
    injector: Injector,
    editPunchResultRecipient: ResultRecipient<EditPunchScreenDestination, EditPunchViewModel.ResultType>,
    cancelResultRecipient: ResultRecipient<PunchCorrectionScreenDestination, Boolean>,
    page: Page = Page.Punch,
) {
    // Wraps the requested page so it can be handed to the view model factory through parametersOf
    // below.
    val parameters = Parameters(page)
    // The view model factory is registered the first time the screen is shown
    if (!injector.koinApp.koin.containsDefinition(PunchPagerViewModel::class)) {
        // Inside the factory, params.get() takes the Parameters passed at creation, while the four
        // other constructor arguments are resolved from the container by type.
        injector.modules(
            module {
                InjectorModuleDefinition(
                    module.factory<PunchPagerViewModel> { params ->
                        PunchPagerViewModel(params.get(), get(), get(), get(), get())
                    }
                )
            }
        )
    }
    // When the check holds, the view model lives in the global scope; otherwise it is tied to the
    // user session scope.
    val scope = if (PunchPagerViewModel::class is GlobalViewModel) injector.globalScope else injector.userSessionScope
    val viewModel = koinViewModel<PunchPagerViewModel>(scope = scope) { parametersOf(parameters) }

    // Both flows are read as Compose state, so the pager recomposes whenever the view model
    // changes the page list or the selected page.
    val pages = viewModel.getPages().collectAsState()
    val activePage = viewModel.getActivePage().collectAsState()

    // Resources are taken from the current context so string IDs in events can be resolved inside
    // the coroutine, outside composition.
    val resources = LocalContext.current.resources
    val context = LocalContext.current

    // Everything below reads LocalSnackbarHostState, so it must stay inside this provider; the
    // host at the bottom shows the same state that events post to.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val uiEvents = viewModel.getUiEvent()
        // Collection is cancelled when the screen leaves composition, and it restarts only if a
        // different flow instance is returned.
        LaunchedEffect(uiEvents) {
            uiEvents.collect { uiEvent ->
                launch {
                    when (uiEvent) {
                        is UiEvent.ShowSuccessSnackbar -> snackbarHostState.showPctySnackbar(
                            message = resources.getString(uiEvent.messageResId),
                            type = PctySnackbarType.Success,
                            duration = SnackbarDuration.Short
                        )
                        is UiEvent.ShowMap -> navigator.navigate(PunchDestinationTo.Map)
                        is UiEvent.ShowPunchRecord -> navigator.navigate(PunchDestinationTo.PunchRecord(eventId = uiEvent.id))
                        is UiEvent.ShowFillMissingPunch -> navigator.navigate(PunchDestinationTo.MissingDetails(missingPunchId = uiEvent.id))
                        is UiEvent.ShowPunchCorrection -> navigator.navigate(PunchDestinationTo.PendingCorrection(punchActivityId = uiEvent.punchActivityId))
                        is UiEvent.ShowAddPunch -> navigator.navigate(PunchDestinationTo.AddPunch(dateMillis = uiEvent.dateMillis))
                        is UiEvent.NavigateUp -> navigator.navigateUp()
                        is UiEvent.ShowPunchAwaitingProcessing -> {
                            // No duration is passed here, unlike the success snackbar, so the
                            // default of showPctySnackbar applies.
                            snackbarHostState.showPctySnackbar(
                                message = context.resources.getString(R.string.punch_activity_view_pending_processing),
                                type = PctySnackbarType.Info
                            )
                        }
                    }
                }
            }
        }

        // A canceled edit is ignored; a Fill result goes to the fill-missing-punch handler, and
        // any other result type goes to the generic edit handler.
        editPunchResultRecipient.onNavResult { result ->
            when (result) {
                NavResult.Canceled -> Unit
                is NavResult.Value -> {
                    when (result.value) {
                        EditPunchViewModel.ResultType.Fill -> viewModel.onFillMissingPunchResult()
                        else -> viewModel.onEditPunchResult()
                    }
                }
            }
        }

        // The Boolean value is not inspected: both true and false trigger the same view model
        // callback, and only cancellation is ignored.
        cancelResultRecipient.onNavResult { result ->
            when (result) {
                NavResult.Canceled -> Unit
                is NavResult.Value -> viewModel.onCancelRequestResult()
            }
        }

        // The back button is routed through the view model instead of the navigator, so the view
        // model decides when to emit NavigateUp.
        PctyScaffold(
            topBar = {
                PctyTopBar(
                    backgroundColor = Graphite1300,
                    startAction = {
                        PctyTopBarBackButton(
                            tint = Color.White,
                            onClick = viewModel::onBackButtonClick
                        )
                    },
                    labelContent = {
                        Text(
                            text = stringResource(id = R.string.punch_title),
                            color = Color.White
                        )
                    },
                    labelAlignment = Alignment.CenterStart
                )
            },
            navigator = navigator,
            backgroundColor = MaterialTheme.colors.surface,
        ) {
            // The pager only displays state: a tab click or swipe reports the new page to the view
            // model, and the selection returns through activePage.
            PctyViewPager(
                pages = pages.value,
                page = activePage.value,
                onTabClick = viewModel::onTabClick,
                onPagerSwipe = viewModel::onPagerSwipe,
                currentPagerScreen = {
                    when (it) {
                        // Each page gets the injector so it can resolve its own dependencies;
                        // apart from the permission request, which navigates directly, its actions
                        // go to the view model.
                        Page.Punch -> PunchPagerPunchScreen(
                            injector = injector,
                            onViewErrorsClick = viewModel::onViewErrorsClick,
                            onViewActivityClick = viewModel::onViewActivityClick,
                            onShowMapClick = viewModel::onShowMapClick,
                            onShowPunchActivityDetail = viewModel::onShowPunchActivityDetail,
                            onShowPermission = { navigator.navigate(PunchDestinationTo.MapLocationPermission) }
                        )
                        // Every Activity-page action is reported to the view model, which answers
                        // with the matching UiEvent, such as ShowPunchRecord or ShowAddPunch.
                        Page.Activity -> PunchPagerActivityScreen(
                            injector = injector,
                            onShowPunchRecordClick = viewModel::onShowPunchRecordClick,
                            onShowCorrectionRequestClick = viewModel::onShowCorrectionRequestClick,
                            onShowFillMissingPunchClick = viewModel::onShowFillMissingPunchClick,
                            onShowAddPunchClick = viewModel::onShowAddPunchClick,
                            onShowPunchAwaitingProcessingClick = viewModel::onShowPunchAwaitingProcessingClick
                        )
                        // Unlike the other pages, the Errors page gets the navigator itself and
                        // handles its own navigation.
                        Page.Errors -> PunchPagerErrorsScreen(
                            navigator = navigator,
                            injector = injector
                        )
                    }
                },
            )
            // Placed after the pager so snackbars are drawn above it. Modifier.align with a
            // two-dimensional Alignment needs a box scope from the scaffold's content lambda. The
            // Activity page uses the with-fab bottom padding, and the other pages use the
            // without-fab padding.
            PctySnackbarHost(
                LocalSnackbarHostState.current,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        bottom =
                        if (activePage.value == Page.Activity)
                            dimensionResource(CorePresentationR.dimen.snackbar_bottom_padding_with_fab)
                        else
                            dimensionResource(CorePresentationR.dimen.snackbar_bottom_padding_without_fab)
                    )
            )
        }
    }
}
