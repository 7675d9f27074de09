/*
 * Drives a multi-step punch flow screen. It resolves a PunchFlowViewModel from a Koin scope,
 * passes cost center and camera navigation results into it, ties resume and pause to it, and
 * collects its one-shot events while started through PunchFlowEventCollector. PunchFlowContent
 * picks one step screen from the view model's content state and wires that step's callbacks to
 * PunchFlowContract methods. PunchFlowTopBar builds the title, step subtitle, back and close
 * buttons from the container state, with getTitleRes as the fallback title. toFlowResultType turns
 * an Undertone plus a message into a PunchFlowResult.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.flow.PunchFlowResult
import com.brivivio.zalratra.punch.presentation.model.PunchInfoHeader
import com.brivivio.zalratra.punch.stringResource
import com.brivivio.zalratra.punchimpl.components.PunchInfoScreenContent
import com.brivivio.zalratra.punchimpl.components.PunchTimeBanner
import com.brivivio.zalratra.punchimpl.data.worker.Undertone
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCenterPickerViewModel
import com.brivivio.zalratra.punchimpl.screens.destinations.CostCenterPickerScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchCameraScreenDestination
import com.brivivio.zalratra.punchimpl.screens.flow.attestation.AttestationQuestionScreen
import com.brivivio.zalratra.punchimpl.screens.flow.error.OfflinePunchNotSupportedScreen
import com.brivivio.zalratra.punchimpl.screens.flow.location.PunchLocationForecasterMapScreen
import com.brivivio.zalratra.punchimpl.screens.flow.location.PunchLocationPermissionsScreen
import com.brivivio.zalratra.punchimpl.screens.flow.location.PunchLocationProcessingScreen
import com.brivivio.zalratra.punchimpl.screens.flow.location.PunchMockLocationScreen
import com.brivivio.zalratra.punchimpl.screens.flow.note.PunchNoteScreen
import com.brivivio.zalratra.punchimpl.screens.flow.photo.PhotoPromptScreen
import com.brivivio.zalratra.punchimpl.screens.flow.type.PunchTypeSelectionScreen
import com.brivivio.zalratra.punchimpl.screens.locationforecasting.LocationForecastingPromptScreen
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Entry composable that connects the view model to the screen's navigation inputs and outputs,
 * then hands rendering to PunchFlowContent.
 */
@Composable
fun PunchFlowScreen(
    navigator: ScreenNavigator,
    costCenterResultRecipient: ResultRecipient<CostCenterPickerScreenDestination, CostCenterPickerViewModel.Result>,
    punchCameraResultRecipient: ResultRecipient<PunchCameraScreenDestination, Uri>,
    punchFlowResultBackNavigator: ResultBackNavigator<PunchFlowResult>,
) {
    // Global view models are resolved in the global scope, all others in the user session scope
    val scope: Scope = if (PunchFlowViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner, so the screen must be hosted under one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is kept in the owner's ViewModelStore, so recompositions get the same view
    // model for as long as that store lives; the chosen Koin scope supplies its dependencies.
    val viewModel: PunchFlowViewModel = resolveViewModel(
        PunchFlowViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope,
    )
    // Collection pauses when the lifecycle drops below STARTED, and uiState keeps the last emitted
    // value, so the UI redraws only from state the view model has published.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Captured here because the event collector runs outside composition and cannot read
    // LocalContext itself.
    val context = LocalContext.current

    // Only the selected cost centers from the picker's Result reach the view model; the rest of
    // the Result is ignored.
    costCenterResultRecipient.onNavResultValue {
        viewModel.onCostCentersSave(it.selectedCostCenters)
    }

    // The Uri returned by the camera screen goes straight to onPhotoUpdate.
    punchCameraResultRecipient.onNavResultValue(viewModel::onPhotoUpdate)

    // With the Unit key the effect is never restarted by recomposition: onResume runs on every
    // ON_RESUME, and onPauseOrDispose runs on the matching ON_PAUSE or when the screen leaves
    // composition, so the two calls always alternate.
    LifecycleResumeEffect(Unit) {
        viewModel.onResume()
        onPauseOrDispose {
            viewModel.onPauseOrDispose()
        }
    }

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event stream, so collection restarts only if the view model exposes a different
    // stream; repeatOnLifecycle cancels collection below STARTED and restarts it on return, so no
    // event is handled while the screen is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The collector gets the repeatOnLifecycle coroutine scope, so any work it launches
            // there is cancelled together with the collection.
            uiEvent.collect(PunchFlowEventCollector(this, navigator, punchFlowResultBackNavigator, context))
        }
    }

    PunchFlowContent(uiState, viewModel)
}

/**
 * Depends only on the state and the contract, so every step screen talks back through
 * PunchFlowContract methods and never touches the view model directly.
 */
@Composable
private fun PunchFlowContent(
    uiState: PunchFlowViewModel.UiState,
    contract: PunchFlowContract,
) {
    // System back calls the same onNavigateUp as the top bar arrow, even when canNavigateBack
    // hides that arrow.
    BackHandler(onBack = contract::onNavigateUp)
    // isLoading is true only for the Loading content state, whose branch below renders no step
    // content.
    PctyFakeBottomSheetScaffold(
        topBar = {
            PunchFlowTopBar(
                uiState = uiState,
                onBack = contract::onNavigateUp,
                onClose = contract::onClose,
            )
        },
        isLoading = uiState.contentState is PunchFlowViewModel.ContentState.Loading,
    ) {
        // Each content state maps to exactly one step screen; a new ContentState needs a branch
        // here and in getTitleRes, whose expression when has no else.
        when (val contentState = uiState.contentState) {
            is PunchFlowViewModel.ContentState.Loading -> Unit
            is PunchFlowViewModel.ContentState.TypeSelection -> {
                PunchTypeSelectionScreen(
                    onNext = contract::onPunchTypeSelected,
                )
            }

            is PunchFlowViewModel.ContentState.MockLocation -> {
                PunchMockLocationScreen(
                    onLocationObtained = contract::onLocationObtained,
                )
            }

            is PunchFlowViewModel.ContentState.LocationPermissions -> {
                PunchLocationPermissionsScreen(
                    onPermissionsUpdate = contract::onLocationPermissionsUpdate,
                )
            }

            is PunchFlowViewModel.ContentState.Note -> {
                PunchNoteScreen(
                    onContinue = contract::onNoteUpdate,
                    onShowCostCenters = contract::onShowCostCenters,
                )
            }

            is PunchFlowViewModel.ContentState.Photo -> {
                PhotoPromptScreen(
                    onNavigateToCamera = contract::onNavigateToCamera,
                    onNavigateToCameraAccessScreenRequest = contract::onNavigateToCameraAccessScreenRequest,
                )
            }

            is PunchFlowViewModel.ContentState.Attestation -> {
                // Only this step takes data from the state: the question id and index come from
                // the Attestation state, and the outcome is reported through the success or
                // failure callback.
                AttestationQuestionScreen(
                    questionId = contentState.questionId,
                    questionIndex = contentState.questionIndex,
                    onSuccess = contract::onAttestationSuccess,
                    onFailure = contract::onAttestationFailure,
                )
            }

            is PunchFlowViewModel.ContentState.LocationProcessing -> {
                // A failure to get a location goes to onLocationPermissionsMissing, so it is
                // handled on the same path as missing permissions.
                PunchLocationProcessingScreen(
                    onLocationObtained = contract::onLocationObtained,
                    onNoLocation = contract::onLocationPermissionsMissing,
                )
            }

            PunchFlowViewModel.ContentState.PunchProcessing -> {
                // No callbacks are given, so while a punch is being processed the user can leave
                // only through back or close.
                PunchInfoScreenContent(
                    header = PunchInfoHeader.Loading,
                    title = UiText.StringResource(R.string.punch_processing_title),
                )
            }

            PunchFlowViewModel.ContentState.LocationForecastingPrompt -> {
                LocationForecastingPromptScreen(
                    onOptionSelected = contract::onLocationForecastingOptionSelected,
                )
            }

            is PunchFlowViewModel.ContentState.LocationForecastingMap -> {
                PunchLocationForecasterMapScreen(
                    onNextClick = contract::onLocationForecastingNextClick,
                )
            }

            PunchFlowViewModel.ContentState.OfflinePunchNotSupported -> {
                // Its Next button ends the flow the same way as the close button.
                OfflinePunchNotSupportedScreen(
                    onNext = contract::onClose,
                )
            }
        }
    }
}

@Composable
private fun PunchFlowTopBar(
    uiState: PunchFlowViewModel.UiState,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    Column {
        PctyTopBar(
            showDivider = true,
            title = {
                when (val state = uiState.containerState) {
                    is PunchFlowViewModel.ContainerState.Single -> {
                        PctyTopBarTextLabel(
                            text = stringResource(state.punchType.stringResource),
                        )
                    }

                    is PunchFlowViewModel.ContainerState.Multi -> {
                        PctyTopBarTextWithSubtitleLabel(
                            title = stringResource(state.punchType.stringResource),
                            subtitle = stringResource(
                                CoreR.string.prompt_pagecount_subtitle,
                                state.stepNumber,
                                state.stepsCount,
                            ),
                        )
                    }

                    else -> {
                        PctyTopBarTextLabel(
                            text = stringResource(uiState.contentState.getTitleRes())
                        )
                    }
                }
            },
            titleAlignment = Alignment.CenterStart,
            navigationIcon = if (uiState.canNavigateBack) {
                {
                    PctyTopBarBackButton(
                        onClick = onBack,
                    )
                }
            } else {
                null
            },
            actions = {
                if (uiState.canClose) {
                    PctyTopBarCloseButton(
                        onClick = onClose,
                    )
                }
            },
        )
        (uiState.containerState as? PunchFlowViewModel.ContainerState.Multi)?.let {
            PunchTimeBanner(it.punchType, it.punchTime)
        }
    }
}

/**
 * Used only by the top bar's fallback branch; the Loading, Note, Photo, Attestation and
 * LocationForecastingMap steps map to CoreR.string.empty_string instead of a step title.
 */
private fun PunchFlowViewModel.ContentState.getTitleRes(): Int = when (this) {
    is PunchFlowViewModel.ContentState.Loading,
    is PunchFlowViewModel.ContentState.Note,
    is PunchFlowViewModel.ContentState.Photo,
    is PunchFlowViewModel.ContentState.Attestation,
    is PunchFlowViewModel.ContentState.LocationForecastingMap -> CoreR.string.empty_string

    is PunchFlowViewModel.ContentState.LocationPermissions,
    is PunchFlowViewModel.ContentState.MockLocation -> {
        R.string.punch_location_permissions_header
    }

    is PunchFlowViewModel.ContentState.LocationProcessing -> {
        R.string.punch_location_processing_title
    }

    is PunchFlowViewModel.ContentState.PunchProcessing,
    is PunchFlowViewModel.ContentState.OfflinePunchNotSupported -> {
        // PunchProcessing and OfflinePunchNotSupported share this title.
        R.string.home_screen_punch_title_failure_next_step
    }

    is PunchFlowViewModel.ContentState.TypeSelection -> {
        R.string.punch_punch_view_form_type_selection_header
    }

    is PunchFlowViewModel.ContentState.LocationForecastingPrompt -> {
        R.string.punch_location_forecasting_header
    }
}

/**
 * The message is carried over unchanged, and the when covers both Undertone values, so adding
 * another value makes this function stop compiling until it is mapped.
 */
internal fun Undertone.toFlowResultType(message: String): PunchFlowResult = when (this) {
    Undertone.Success -> PunchFlowResult.Success(message)
    Undertone.Info -> PunchFlowResult.Info(message)
}
