/*
 * Shows one onboarding task's form and turns the view model's one-off events into navigation,
 * snackbars, toasts, pickers and camera permission requests. FormFieldScreen collects three state
 * flows from the view model, builds the callbacks once per recomposition and passes everything to
 * FormFieldScreenContent. FormFieldScreenContent places FormFieldEventsHandler and the task
 * container inside a snackbar provider. The handler collects events only while the lifecycle is at
 * least STARTED. It handles each event in its own coroutine. Files picked from the document picker
 * and the photo picker both come back through the same onDocumentFilePicked callback.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import android.Manifest
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.extensions.launchSafely
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.corepresentation.permissions.isGranted
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailBottomBar
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailContainer
import com.brivivio.zalratra.onboardingpresentation.components.rememberDocumentPickerLauncher
import com.brivivio.zalratra.onboardingpresentation.components.rememberPhotoPickerLauncher
import com.brivivio.zalratra.onboardingpresentation.destinations.DropdownPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.getBottomBarButtonTypeOrNone
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Entry point for a form task screen. The view model is star-projected, so any FormFieldViewModel
 * subtype fits. The optional content is passed down as extra content of the form, and when it is
 * null nothing extra is drawn.
 */
@Composable
fun FormFieldScreen(
    viewModel: FormFieldViewModel<*>,
    navigator: OnboardingScreenNavigator,
    resultRecipients: FormFieldResultRecipients,
    dropdownResultRecipient: ResultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>,
    content: (@Composable () -> Unit)? = null
) {
    // Each collected state recomposes the screen when it changes, and collection pauses while the
    // lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val taskDetailState by viewModel.taskDetailState.collectAsStateWithLifecycle()
    // The task can be null, for example before it is loaded. The handler then falls back to the
    // generic saving error text.
    val task by viewModel.onboardingTask.collectAsStateWithLifecycle()

    // This is not wrapped in remember, so createFormFieldCallbacks runs again on every
    // recomposition of this function.
    val callbacks = viewModel.createFormFieldCallbacks(
        navigator = navigator,
    )

    // System back uses the same callback as the close button, so both ways of leaving the screen
    // behave the same.
    BackHandler(onBack = callbacks.onCloseClick)

    // Navigation to the camera-access-required screen is built here from the navigator directly,
    // not taken from the callbacks object.
    FormFieldScreenContent(
        state = uiState,
        flow = viewModel.uiEvent,
        taskDetailState = taskDetailState,
        task = task,
        callbacks = callbacks,
        onNavigateToCameraPermissionRequiredScreen = {
            navigator.navigate(OnboardingDestinationTo.CameraAccessRequired)
        },
        recipients = resultRecipients,
        recipient = dropdownResultRecipient,
        content = content
    )
}

@Composable
private fun FormFieldScreenContent(
    state: FormFieldViewModel.UiState,
    flow: Flow<FormFieldViewModel.UiEvent>,
    taskDetailState: TaskDetailState?,
    task: OnboardingTaskUi?,
    callbacks: FormFieldCallbacks,
    onNavigateToCameraPermissionRequiredScreen: () -> Unit,
    recipients: FormFieldResultRecipients,
    recipient: ResultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>,
    content: (@Composable () -> Unit)? = null
) {
    // The events handler is placed within this wrapper, where it reads
    // LocalSnackbarHostState.current for the snackbars it shows.
    LocalSnackbarHostStateProvider {
        // onSubmitSuccess is given the same onNavigateUp callback. A successful submit therefore
        // leaves the screen just as a NavigateUp event does.
        FormFieldEventsHandler(
            uiEventFlow = flow,
            taskName = task?.name,
            onNavigateToSignatureDrawScreen = callbacks.onNavigateToSignatureDrawScreen,
            onNavigateTo = callbacks.onNavigateTo,
            onNavigateUp = callbacks.onNavigateUp,
            onSubmitSuccess = callbacks.onNavigateUp,
            onPopToRootScreen = callbacks.onPopToRootScreen,
            onDocumentFilePicked = callbacks.onDocumentFilePicked,
            onRequireCameraPermission = callbacks.onRequireCameraPermission,
            onCameraPermissionGranted = callbacks.onCameraPermissionGranted,
            onCameraPermissionDenied = callbacks.onCameraPermissionDenied,
            onNavigateToCameraPermissionRequiredScreen = onNavigateToCameraPermissionRequiredScreen
        )

        // The container is hidden while the state is Loading. The bottom bar buttons are disabled
        // while a save is in progress, which keeps edit, complete or waive from being pressed
        // again during a save.
        @Suppress("UseComposableFunctionReference")
        TaskDetailContainer(
            isVisible = state !is FormFieldViewModel.UiState.Loading,
            onCloseButtonClick = callbacks.onCloseClick,
            onWaiveCheckedChange = callbacks.onWaiveCheckedChange,
            taskUi = task,
            currentTaskStatus = taskDetailState,
            bottomBar = {
                TaskDetailBottomBar(
                    buttonType = taskDetailState.getBottomBarButtonTypeOrNone(),
                    onEditButtonClick = callbacks.onEditButtonClick,
                    onCompleteButtonClick = callbacks.onCompleteButtonClick,
                    onConfirmWaiveButtonClick = callbacks.onConfirmWaiveButtonClick,
                    enabled = !state.isSavingInProgress,
                )
            }
        ) { waiveTaskCheckBox ->
            FormFieldContent(
                waiveTaskCheckBox = waiveTaskCheckBox,
                uiState = state,
                callbacks = callbacks,
                resultRecipients = recipients,
                dropdownResultRecipient = recipient,
                modifier = Modifier.fillMaxSize(),
                extraContent = content
            )
        }
    }
}

/**
 * Public so other form screens can reuse the event mapping with their own callbacks. It draws
 * nothing. It only remembers launchers and permission state and runs the event collection.
 */
@Composable
fun FormFieldEventsHandler(
    uiEventFlow: Flow<FormFieldViewModel.UiEvent>,
    taskName: String?,
    onNavigateToSignatureDrawScreen: () -> Unit,
    onNavigateTo: (OnboardingDestination) -> Unit,
    onNavigateUp: () -> Unit,
    onSubmitSuccess: () -> Unit,
    onPopToRootScreen: () -> Unit,
    onDocumentFilePicked: (Uri?) -> Unit,
    onRequireCameraPermission: () -> Unit,
    onCameraPermissionGranted: () -> Unit,
    onCameraPermissionDenied: () -> Unit,
    onNavigateToCameraPermissionRequiredScreen: () -> Unit,
    ) {
    val context = LocalContext.current
    val snackbarHostState = LocalSnackbarHostState.current
    // Both texts are resolved here during composition because stringResource is composable and
    // cannot be called inside the collecting coroutine. A task named "Tax" gives the formatted
    // saving error with that name. A null name gives the generic text.
    val submitErrorMessage = taskName.let {
        if (it != null)
            stringResource(R.string.onboarding_task_detail_saving_error, it)
        else
            stringResource(R.string.onboarding_task_detail_generic_saving_error)
    }
    // Resolved up front for the same reason, so the coroutine only uses a plain String.
    val attachmentDownloadErrorSnackbarText = stringResource(
        R.string.onboarding_form_download_attachment_snackbar_error
    )

    // The document picker and the gallery picker report their result to onDocumentFilePicked. The
    // Uri may be null, for example when the user cancels.
    val documentPickerLauncher = rememberDocumentPickerLauncher(
        onResult = onDocumentFilePicked
    )

    val galleryPickerLauncher = rememberPhotoPickerLauncher(
        onResult = onDocumentFilePicked
    )

    // The result of a permission request is split into the granted and denied callbacks. Nothing
    // else reacts to the request outcome.
    val cameraPermissionState = rememberPermissionState(
        permission = Manifest.permission.CAMERA,
        onPermissionResult = { isGranted ->
            if (isGranted) {
                onCameraPermissionGranted()
            } else {
                onCameraPermissionDenied()
            }
        }
    )

    // Runs once when the handler enters composition. If the camera permission is already granted,
    // it reports this without prompting. If it is not granted, nothing is reported here.
    LaunchedEffect(Unit) {
        if (cameraPermissionState.isGranted) {
            onCameraPermissionGranted()
        }
    }

    // Events are collected only while the lifecycle is at least STARTED
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow, so a different flow instance cancels the old collection and starts a new
    // one.
    LaunchedEffect(uiEventFlow) {
        // repeatOnLifecycle cancels the collector when the lifecycle drops below STARTED and
        // restarts it when STARTED is reached again. Any event handlers still running are
        // cancelled with it.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEventFlow.collect {
                // Each event gets its own child coroutine, so a handler that suspends does not
                // hold up collection of the next event. As a result, two events can be handled at
                // the same time.
                launch {
                    when (it) {
                        is FormFieldViewModel.UiEvent.OpenAttachment ->
                            context.routeToExternalUri(it.url)

                        is FormFieldViewModel.UiEvent.ShowAttachmentDownloadError -> {
                            snackbarHostState.showLegacyPctySnackbar(
                                message = attachmentDownloadErrorSnackbarText,
                                type = PctyLegacySnackbarType.Failure
                            )
                        }

                        is FormFieldViewModel.UiEvent.SubmitError -> {
                            // A message carried by the event wins. Only a null message falls back
                            // to the task-based text resolved above.
                            snackbarHostState.showLegacyPctySnackbar(
                                message = it.message ?: submitErrorMessage,
                                type = PctyLegacySnackbarType.Failure
                            )
                        }

                        is FormFieldViewModel.UiEvent.RequestSignaturePad ->
                            onNavigateToSignatureDrawScreen()

                        is FormFieldViewModel.UiEvent.SelectSignature ->
                            onNavigateTo(OnboardingDestinationTo.Signature.SelectSignature)

                        is FormFieldViewModel.UiEvent.OpenHyperlink ->
                            context.routeToExternalUri(it.url)

                        is FormFieldViewModel.UiEvent.OpenInterestSearch -> {
                            onNavigateTo(
                                OnboardingDestinationTo.InterestsSearch(
                                    fieldId = it.fieldId,
                                    selectedInterests = it.selectedInterests
                                )
                            )
                        }

                        is FormFieldViewModel.UiEvent.OpenSchoolAddFlow -> {
                            // Add and edit both go to the same destination. Add passes a null
                            // school, and edit passes the existing school, so the destination can
                            // tell the two cases apart.
                            onNavigateTo(
                                OnboardingDestinationTo.EducationEditFlow(
                                    fieldId = it.fieldId,
                                    school = null
                                )
                            )
                        }

                        is FormFieldViewModel.UiEvent.OpenSchoolEditFlow -> {
                            onNavigateTo(
                                OnboardingDestinationTo.EducationEditFlow(
                                    fieldId = it.fieldId,
                                    school = it.school
                                )
                            )
                        }

                        is FormFieldViewModel.UiEvent.SubmitSuccess ->
                            onSubmitSuccess()

                        is FormFieldViewModel.UiEvent.NavigateUp ->
                            onNavigateUp()

                        is FormFieldViewModel.UiEvent.ShowSensitivityInfo ->
                            onNavigateTo(
                                OnboardingDestinationTo.SensitivityInfo(
                                    privacy = it.privacyText,
                                    diversityText = it.diversityText
                                )
                            )

                        is FormFieldViewModel.UiEvent.OpenMultiSelectSheet -> {
                            // Both option lists are converted with the context so their values
                            // reach the destination as resolved text.
                            onNavigateTo(
                                OnboardingDestinationTo.MultiSelect(
                                    fieldId = it.fieldId,
                                    fieldLabel = it.fieldLabel,
                                    selectedOptions = it.selectedOptions.toMultiSelectOptions(context),
                                    availableOptions = it.availableOptions.toMultiSelectOptions(context)
                                )
                            )
                        }

                        is FormFieldViewModel.UiEvent.ShowTooltip -> {
                            // The body is resolved to text here, before navigating. The title is
                            // passed as the event holds it.
                            onNavigateTo(
                                OnboardingDestinationTo.FormFieldTooltip(
                                    title = it.title,
                                    body = it.body.asString(context)
                                )
                            )
                        }

                        is FormFieldViewModel.UiEvent.ShowSignatureAgreement -> {
                            onNavigateTo(
                                OnboardingDestinationTo.Signature.SignatureAgreement(
                                    agreement = it.agreement
                                )
                            )
                        }

                        is FormFieldViewModel.UiEvent.OpenMediaPickerBottomSheet -> {
                            onNavigateTo(OnboardingDestinationTo.AddPhotoBottomSheetPicker)
                        }

                        is FormFieldViewModel.UiEvent.CloseBottomSheet -> {
                            // Closing a bottom sheet pops back to the root screen rather than
                            // going up one step.
                            onPopToRootScreen()
                        }

                        is FormFieldViewModel.UiEvent.OpenCamera -> {
                            // The permission is checked when the event arrives. Without the
                            // permission, the camera screen is not opened, and the decision is
                            // left to onRequireCameraPermission.
                            if (cameraPermissionState.isGranted) {
                                onNavigateTo(OnboardingDestinationTo.FormFieldCamera)
                            } else {
                                onRequireCameraPermission()
                            }
                        }

                        is FormFieldViewModel.UiEvent.OpenFilePicker -> {
                            // The allowed MIME types are turned into an array as the launcher
                            // input. If launching fails, a short toast tells the user that no app
                            // can pick a document.
                            documentPickerLauncher.launchSafely(
                                input = it.allowedMimeTypes.toTypedArray(),
                                onFailure = {
                                    Toast.makeText(
                                        context,
                                        CoreR.string.no_app_found_to_pick_document,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            )
                        }

                        is FormFieldViewModel.UiEvent.OpenGalleryPicker -> {
                            // The photo picker request is limited to images. If launching fails, a
                            // short toast shows the matching no-app message.
                            galleryPickerLauncher.launchSafely(
                                input = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                                onFailure = {
                                    Toast.makeText(
                                        context,
                                        CoreR.string.no_app_found_to_pick_image,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            )
                        }

                        is FormFieldViewModel.UiEvent.OpenCameraPermissionRequiredScreen -> {
                            // This only triggers the navigation lambda built by the screen from
                            // the navigator.
                            onNavigateToCameraPermissionRequiredScreen()
                        }

                        is FormFieldViewModel.UiEvent.OpenCameraPermissionRequiredPrompt -> {
                            // This shows the system prompt. Its outcome arrives in
                            // onPermissionResult above, which calls the granted or denied
                            // callback.
                            cameraPermissionState.launchPermissionRequest()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Keeps each option's code and resolves its value into text. Order is kept, and an
 * empty list gives an empty list.
 */
private fun List<BaseFormField.Option>.toMultiSelectOptions(context: Context): List<MultiSelectFlowParameters.MultiSelectOption> = this.map {
    // For example, an option with code "A" whose value resolves to "Yes" becomes a
    // MultiSelectOption with code "A" and value "Yes".
    MultiSelectFlowParameters.MultiSelectOption(
        code = it.code,
        value = it.value.asString(context)
    )
}
