/*
 * Renders the shipping-address step of onboarding as a form screen and returns the resulting
 * Address to the previous screen. ShippingScreen gets a ShippingViewModel, collects its form state
 * and API-error flag, and reacts to its shipping events by navigating back with or without an
 * Address result. Content lays out the top bar, a confirm button bar, an error banner and the
 * shared form fields. It also hands the view model's form-field event flow to
 * FormFieldEventsHandler, which routes those events to navigation callbacks and contract methods.
 * There are two event streams: shippingUiEvent is handled here to leave the screen, while uiEvent
 * carries form-field events into Content.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.shipping

import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.corepresentation.utils.EventObservingEffect
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.onboardingdata.models.data.Address
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.OnboardingAssetManagementTestIds
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldCallbacks
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldCameraResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldContent
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldEventsHandler
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldResultRecipients
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectFlowParameters
import com.brivivio.zalratra.onboardingpresentation.components.forms.createFormFieldCallbacks
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationFormFlowArgs
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestSearchParams
import com.brivivio.zalratra.onboardingpresentation.destinations.DropdownPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.EducationFormScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.FormFieldCameraScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.InterestsSearchScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.MultiSelectPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingAddPhotoBottomSheetPickerDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingSelectSignatureScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SensitivityInfoScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.ControlBarsUiState
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient

import kotlinx.coroutines.flow.Flow

/**
 * Entry composable for the destination, with all result recipients supplied by the navigation
 * layer. The form-field recipients are bundled into FormFieldResultRecipients, the dropdown
 * recipient travels to Content on its own, and resultNavigator carries an Address back to the
 * caller.
 */
@Composable
fun ShippingScreen(
    navigator: OnboardingScreenNavigator,
    educationResultRecipient: ResultRecipient<EducationFormScreenDestination, EducationFormFlowArgs>,
    interestsResultRecipient: ResultRecipient<InterestsSearchScreenDestination, InterestSearchParams>,
    multiSelectResultRecipient: ResultRecipient<MultiSelectPickerScreenDestination, MultiSelectFlowParameters>,
    selectSignatureResultRecipient: ResultRecipient<OnboardingSelectSignatureScreenDestination, Boolean>,
    addPhotoResultRecipient: ResultRecipient<OnboardingAddPhotoBottomSheetPickerDestination, AddPhotoResult>,
    sensitivityInfoLinkResultRecipient: ResultRecipient<SensitivityInfoScreenDestination, String>,
    formFieldCameraResultRecipient: ResultRecipient<FormFieldCameraScreenDestination, FormFieldCameraResult>,
    dropdownResultRecipient: ResultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>,
    resultNavigator: ResultBackNavigator<Address>,
) {
    // The view model comes from scopedKoinViewModel, so which instance is shared depends on that
    // helper's scope; every flow and callback below reads from this one instance.
    val viewModel = scopedKoinViewModel<ShippingViewModel>()
    // Both flows are collected with collectAsStateWithLifecycle, which pauses collection while the
    // lifecycle is below STARTED; uiState drives the form and loading indicators, and hasError
    // drives the banner.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val hasError: Boolean by viewModel.hasApiError.collectAsStateWithLifecycle()
    // Kept as a raw Flow and handed to EventObservingEffect instead of being turned into state,
    // since these are navigation events rather than values to render.
    val uiEvent = viewModel.shippingUiEvent

    // Every ShippingViewModel.UiEvent case ends the screen: NavigateUp pops without a result, so
    // the caller receives nothing, while the other two cases pop with event.shippingAddress as the
    // Address result.
    EventObservingEffect(uiEvent) { event ->
        when (event) {
            is ShippingViewModel.UiEvent.NavigateUp -> resultNavigator.navigateBack()

            is ShippingViewModel.UiEvent.NavigateUpWithChangedData ->
                resultNavigator.navigateBack(result = event.shippingAddress)

            is ShippingViewModel.UiEvent.NavigateBackWithResult -> {
                // Same outcome as NavigateUpWithChangedData; the two branches differ only by event
                // type, so the caller receives the same Address either way.
                resultNavigator.navigateBack(result = event.shippingAddress)
            }
        }
    }

    // The view model is passed once as the ShippingScreenContract for close and submit-success
    // handling, and its form state, control-bar state and form event flow are passed separately.
    // onConfirmClick is remembered with viewModel as the key, so the lambda keeps its identity
    // across recompositions and is rebuilt only if the view model instance changes.
    Content(
        contract = viewModel,
        isVisible = hasError,
        state = viewModel.controlBarsUiState,
        formState = uiState,
        uiEvent = viewModel.uiEvent,
        callbacks = viewModel.createFormFieldCallbacks(navigator),
        recipients = FormFieldResultRecipients(
            educationResultRecipient = educationResultRecipient,
            interestsResultRecipient = interestsResultRecipient,
            multiSelectResultRecipient = multiSelectResultRecipient,
            selectSignatureResultRecipient = selectSignatureResultRecipient,
            addPhotoResultRecipient = addPhotoResultRecipient,
            sensitivityInfoLinkResultRecipient = sensitivityInfoLinkResultRecipient,
            formFieldCameraResultRecipient = formFieldCameraResultRecipient,
        ),
        onConfirmClick = remember(viewModel) { { viewModel.onConfirmClick() } },
        onEventsHandled = remember { { } },
        dropdownResultRecipient = dropdownResultRecipient,
    )
}

/**
 * Layout for the screen built only from plain values, flows, callbacks and the contract; it holds
 * no state of its own.
 */
@Composable
private fun Content(
    contract: ShippingScreenContract,
    isVisible: Boolean,
    state: ControlBarsUiState,
    formState: FormFieldViewModel.UiState,
    uiEvent: Flow<FormFieldViewModel.UiEvent>,
    callbacks: FormFieldCallbacks,
    recipients: FormFieldResultRecipients,
    onConfirmClick: () -> Unit,
    onEventsHandled: () -> Unit,
    dropdownResultRecipient: ResultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>,
) {
    // Provides the snackbar host state that PctyLegacySnackbarHost reads through
    // LocalSnackbarHostState.current at the end of this block; the host has to stay inside this
    // provider to see it.
    LocalSnackbarHostStateProvider {
        // Collects the form-field event flow and sends each event to a navigation or camera
        // callback. Navigate-up and submit-success go to the contract rather than to callbacks.
        // The camera-permission-required case is adapted into an onNavigateTo call with
        // OnboardingDestinationTo.CameraAccessRequired, and taskName uses the same title resource
        // as the top bar.
        FormFieldEventsHandler(
            uiEventFlow = uiEvent,
            taskName = stringResource(state.titleResId),
            onNavigateToSignatureDrawScreen = callbacks.onNavigateToSignatureDrawScreen,
            onNavigateTo = callbacks.onNavigateTo,
            onNavigateUp = contract::onCloseButtonClick,
            onSubmitSuccess = contract::onSubmitSuccess,
            onPopToRootScreen = callbacks.onPopToRootScreen,
            onDocumentFilePicked = callbacks.onDocumentFilePicked,
            onRequireCameraPermission = callbacks.onRequireCameraPermission,
            onCameraPermissionGranted = callbacks.onCameraPermissionGranted,
            onCameraPermissionDenied = callbacks.onCameraPermissionDenied,
            onNavigateToCameraPermissionRequiredScreen = {
                callbacks.onNavigateTo(OnboardingDestinationTo.CameraAccessRequired)
            },
        )
        // There are two separate loading signals: the scaffold shows loading only while formState
        // is the UiState.Loading case, while the confirm button's own loading follows
        // formState.isSavingInProgress.
        PctyScaffold(
            topBar = {
                Column {
                    // Title and close action come from the control-bar state and the form
                    // callbacks; the close button calls callbacks.onCloseClick.
                    PctyTopBar(
                        showDivider = true,
                        labelContent = { PctyTopBarTextLabel(stringResource(state.titleResId)) },
                        labelAlignment = Alignment.CenterStart,
                        endAction = { PctyTopBarCloseButton(callbacks.onCloseClick) },
                    )
                }
            },
            bottomBar = {
                PctyBottomBar {
                    // Test-tagged so UI tests can find the confirm button; a click runs the
                    // remembered onConfirmClick, which calls viewModel.onConfirmClick.
                    OneButtonContent(
                        modifier = Modifier.testTag(OnboardingAssetManagementTestIds.confirmShippingButton),
                        buttonText = stringResource(state.bottomButtonTextResId),
                        isLoading = formState.isSavingInProgress,
                        onClick = onConfirmClick
                    )
                }
            },
            isLoading = (formState is FormFieldViewModel.UiState.Loading),
            backgroundColor = MaterialTheme.colors.surface,
            content = {
                Column {
                    // Shown while the last API call has failed.
                    AnimatedVisibility(
                        visible = isVisible,
                        enter = fadeIn(),
                        exit = fadeOut(),
                    ) {
                        // Receives the AnimatedVisibilityScope of this block as its argument; the
                        // fade in and fade out defined above apply to whatever it draws.
                        ShippingScreenBannerLambda(this)
                    }
                    // waiveTaskCheckBox gets ShippingScreenEmptyLambda, and the dropdown recipient
                    // is passed here directly because FormFieldResultRecipients is built without
                    // it.
                    FormFieldContent(
                        waiveTaskCheckBox = ShippingScreenEmptyLambda,
                        uiState = formState,
                        callbacks = callbacks,
                        resultRecipients = recipients,
                        dropdownResultRecipient = dropdownResultRecipient,
                    )
                }
                PctyLegacySnackbarHost(
                    LocalSnackbarHostState.current,
                    Modifier.align(Alignment.BottomCenter),
                )
            }
        )
    }
}
