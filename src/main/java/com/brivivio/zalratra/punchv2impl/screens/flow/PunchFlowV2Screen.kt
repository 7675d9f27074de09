/*
 * Runs a multi-step punch flow inside a fake bottom-sheet scaffold. PunchFlowV2Screen gets a
 * PunchFlowViewModel from a Koin scope, passes cost-center results to it, and collects its one-off
 * events while the screen is at least STARTED. The view model's UiState drives what is drawn.
 * PunchFlowContent picks one step screen from contentState and sends each step's callbacks back to
 * the view model through PunchFlowContract. PunchFlowTopBar builds the back and close actions and
 * the title from canNavigateBack, canClose and containerState. titleRes gives the fallback title
 * for each content state.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.flow.PunchFlowV2Result
import com.brivivio.zalratra.punchv2.presentation.model.PunchInfoHeader
import com.brivivio.zalratra.punchv2impl.components.PunchInfoScreenContent
import com.brivivio.zalratra.punchv2impl.components.PunchTimeBanner
import com.brivivio.zalratra.punchv2impl.screens.stringResource
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchCostCentersScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.flow.attestation.AttestationQuestionScreen
import com.brivivio.zalratra.punchv2impl.screens.flow.error.OfflinePunchNotSupportedScreen
import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchLocationForecasterMapScreen
import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchLocationPermissionsScreen
import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchLocationProcessingScreen
import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchMockLocationScreen
import com.brivivio.zalratra.punchv2impl.screens.flow.note.PunchNoteScreen
import com.brivivio.zalratra.punchv2impl.screens.flow.type.PunchTypeSelectionScreen
import com.brivivio.zalratra.punchv2impl.screens.locationforecasting.LocationForecastingPromptScreen
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun PunchFlowV2Screen(
    navigator: ScreenNavigator,
    costCenterResultRecipient: ResultRecipient<PunchCostCentersScreenDestination, CostCenterSelection>,
    punchFlowV2ResultBackNavigator: ResultBackNavigator<PunchFlowV2Result>,
    note: String?
) {
    // Picks the Koin scope that resolves the view model and its dependencies: the global scope
    // when the check on PunchFlowViewModel::class passes, otherwise the user-session scope.
    val scope: Scope = if (PunchFlowViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner, because the view model must be kept in a store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is kept in the owner's ViewModelStore, so recompositions get the same view
    // model back until that store is cleared.
    val viewModel = resolveViewModel(
        PunchFlowViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null
    )
    // Collection pauses while the lifecycle is below STARTED, and each new UiState triggers a
    // recomposition of the content below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Handles a value returned from the cost-center destination. Its assignments are rewrapped in
    // a new CostCenterSelection before the view model receives them.
    costCenterResultRecipient.onNavResultValue { costCenterSelection ->
        viewModel.onCostCenterSelection(
            costCenterSelection = CostCenterSelection(
                costCenterSelection.assignments
            )
        )
    }

    val uiEvent = viewModel.uiEvent

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so the effect restarts only if the view model exposes a different
    // flow instance. repeatOnLifecycle cancels collection when the screen drops below STARTED and
    // starts it again on return, each time with a fresh PunchFlowEventCollector bound to that
    // coroutine scope.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect(PunchFlowEventCollector(this, navigator, punchFlowV2ResultBackNavigator, context))
        }
    }

    // The note shown is the screen argument. Edits are reported through onNoteUpdate rather than
    // written back into it.
    PunchFlowContent(
        note,
        uiState,
        viewModel
    )
}

@Composable
private fun PunchFlowContent(
    note: String?,
    uiState: PunchFlowViewModel.UiState,
    contract: PunchFlowContract
) {
    // System back goes to the same onNavigateUp as the top-bar back button, so it is handled even
    // when canNavigateBack hides that button.
    BackHandler(onBack = contract::onNavigateUp)

    // Only the scaffold shows loading; the Loading branch below draws nothing of its own.
    val isLoading = uiState.contentState is PunchFlowViewModel.ContentState.Loading

    PctyFakeBottomSheetScaffold(
        topBar = {
            PunchFlowTopBar(
                uiState,
                contract::onNavigateUp,
                contract::onClose
            )
        },
        isLoading = isLoading,
    ) {
        // Shows exactly one step at a time. Each step's callbacks go to the view model, which then
        // moves contentState on. The Note step gets the screen's note argument. PunchProcessing
        // shows a static loading header with no callbacks, so the only exits from it are the top
        // bar, system back or a view-model event.
        when (val state = uiState.contentState) {
            is PunchFlowViewModel.ContentState.Loading -> { }
            is PunchFlowViewModel.ContentState.Attestation -> AttestationQuestionScreen(
                questionId = state.questionId,
                index = state.questionIndex,
                onSuccess = contract::onAttestationSuccess,
                onFailure = contract::onAttestationFailure
            )
            is PunchFlowViewModel.ContentState.LocationForecastingPrompt -> LocationForecastingPromptScreen(
                onOptionSelected = contract::onLocationForecastingOptionSelected
            )
            is PunchFlowViewModel.ContentState.LocationForecastingMap -> PunchLocationForecasterMapScreen(
                onNextClick = contract::onLocationForecastingNextClick
            )
            is PunchFlowViewModel.ContentState.LocationPermissions -> PunchLocationPermissionsScreen(
                onPermissionsUpdate = contract::onLocationPermissionsUpdate
            )
            is PunchFlowViewModel.ContentState.LocationProcessing -> PunchLocationProcessingScreen(
                onLocationObtained = contract::onLocationObtained,
                onNoLocation = contract::onLocationPermissionsMissing
            )
            is PunchFlowViewModel.ContentState.MockLocation -> PunchMockLocationScreen(
                onLocationObtained = contract::onLocationObtained
            )
            is PunchFlowViewModel.ContentState.Note -> PunchNoteScreen(
                note = note,
                onContinue = contract::onNoteUpdate,
                onShowCostCenters = contract::onShowCostCenters
            )
            is PunchFlowViewModel.ContentState.OfflinePunchNotSupported -> OfflinePunchNotSupportedScreen(
                onNext = contract::onClose
            )
            is PunchFlowViewModel.ContentState.PunchProcessing -> PunchInfoScreenContent(
                header = PunchInfoHeader.Loading,
                title = UiText.StringResource(R.string.punch_processing_title)
            )
            is PunchFlowViewModel.ContentState.TypeSelection -> PunchTypeSelectionScreen(
                onNext = contract::onPunchActionSelected
            )
        }
    }
}

@Composable
private fun PunchFlowTopBar(
    uiState: PunchFlowViewModel.UiState,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // A null startAction or endAction leaves that slot empty, so the back and close buttons
        // appear only when their UiState flags are true.
        PctyTopBar(
            showDivider = true,
            labelAlignment = Alignment.CenterStart,
            startAction = if (uiState.canNavigateBack) {
                {
                    PctyTopBarBackButton(
                        onClick = onBackClick,
                    )
                }
            } else null,
            endAction = if (uiState.canClose) {
                {
                    PctyTopBarCloseButton(
                        onClick = onCloseClick,
                    )
                }
            } else null,
            labelContent = {
                when (val containerState = uiState.containerState) {
                    is PunchFlowViewModel.ContainerState.Single -> {
                        // A single-step container shows only the punch type's name as the title.
                        PctyTopBarTextLabel(
                            text = stringResource(containerState.punchType.stringResource)
                        )
                    }

                    is PunchFlowViewModel.ContainerState.Multi -> {
                        // In a multi-step container the subtitle is the page-count string filled
                        // with stepNumber and stepsCount, for example 2 and 5 for the second of
                        // five steps.
                        PctyTopBarTextWithSubtitleLabel(
                            title = stringResource(containerState.punchType.stringResource),
                            subtitle = stringResource(
                                com.brivivio.zalratra.corepresentation.R.string.prompt_pagecount_subtitle,
                                containerState.stepNumber,
                                containerState.stepsCount
                            )
                        )
                    }

                    else -> {
                        // Any other container state falls back to the title that titleRes maps for
                        // the current content state.
                        PctyTopBarTextLabel(
                            text = stringResource(uiState.contentState.titleRes),
                        )
                    }
                }
            }
        )
        val containerState = uiState.containerState
        // The punch time banner appears only in multi-step flows, under the top bar. It uses the
        // same punchType and punchTime that the Multi state carries.
        if (containerState is PunchFlowViewModel.ContainerState.Multi) {
            PunchTimeBanner(
                type = containerState.punchType,
                name = containerState.punchTime
            )
        }
    }
}

/**
 * Maps each content state to a title string resource. The when is an exhaustive expression, so a
 * new ContentState subtype will not compile until it is mapped here. Several states share the
 * corepresentation empty_string resource. MockLocation reuses the permissions header, and
 * OfflinePunchNotSupported and PunchProcessing share one title.
 */
val PunchFlowViewModel.ContentState.titleRes: Int
    get() = when (this) {
        is PunchFlowViewModel.ContentState.Attestation -> com.brivivio.zalratra.corepresentation.R.string.empty_string
        is PunchFlowViewModel.ContentState.Loading -> com.brivivio.zalratra.corepresentation.R.string.empty_string
        is PunchFlowViewModel.ContentState.LocationForecastingMap -> com.brivivio.zalratra.corepresentation.R.string.empty_string
        is PunchFlowViewModel.ContentState.LocationForecastingPrompt -> R.string.punch_location_forecasting_header
        is PunchFlowViewModel.ContentState.LocationPermissions -> R.string.punch_location_permissions_header
        is PunchFlowViewModel.ContentState.LocationProcessing -> R.string.punch_location_processing_title
        is PunchFlowViewModel.ContentState.MockLocation -> R.string.punch_location_permissions_header
        is PunchFlowViewModel.ContentState.Note -> com.brivivio.zalratra.corepresentation.R.string.empty_string
        is PunchFlowViewModel.ContentState.OfflinePunchNotSupported -> R.string.home_screen_punch_title_failure_next_step
        is PunchFlowViewModel.ContentState.PunchProcessing -> R.string.home_screen_punch_title_failure_next_step
        is PunchFlowViewModel.ContentState.TypeSelection -> R.string.punch_punch_view_form_type_selection_header
    }
