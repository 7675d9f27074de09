/*
 * Turns each one-off UI event emitted by SkillFormViewModel into a side effect on the Android or
 * navigation side. These effects are date picker dialogs, snackbars, toasts, external links,
 * screen navigation, back navigation that returns a result, camera permission requests and
 * document or image picker launches. Several branches feed results back through view-model
 * callbacks, so data flows out from the view model to the UI and back in again. The caller
 * supplies all text, navigators and launchers, so each branch only dispatches.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.SnackbarHostState
import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.components.dialog.createDatePickerDialog
import com.brivivio.zalratra.corepresentation.extensions.launchSafely
import com.brivivio.zalratra.corepresentation.permissions.isGranted
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingAddPhotoBottomSheetPickerDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.ProficiencyDropDownPickerDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SkillFormCameraScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SkillFormScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SkillPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator

/**
 * Because this is a suspend function it must run inside a coroutine. The strings arrive already
 * resolved, so no resource lookup happens here except for the two toast messages.
 */
internal suspend fun handleSkillFormUiEvent(
    event: PctyUiEvent,
    viewModel: SkillFormViewModel,
    context: Context,
    snackbarHostState: SnackbarHostState,
    attachmentDownloadErrorSnackbarText: String,
    genericErrorMessage: String,
    resultNavigator: ResultBackNavigator<Boolean>,
    navigator: OnboardingScreenNavigator,
    cameraPermissionState: PermissionState,
    documentsPicker: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    galleryPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>
) {
    // The event is force-cast, so any PctyUiEvent that is not a SkillFormViewModel.UiEvent throws
    // ClassCastException before any branch runs.
    when (val uiEvent = event as SkillFormViewModel.UiEvent) {
        is SkillFormViewModel.UiEvent.ShowIssuedDatePicker -> {
            // The picked date comes back through the view-model method reference, which closes the
            // loop into form state.
            createDatePickerDialog(
                context,
                uiEvent.initialDate,
                viewModel::onIssuedDateValueChange
            )
        }

        is SkillFormViewModel.UiEvent.ShowExpiredDatePicker -> {
            // Only this picker forwards uiEvent.minDate as a lower bound. The issued and
            // completion pickers pass no minimum here.
            createDatePickerDialog(
                context = context,
                value = uiEvent.initialDate,
                onValueChange = viewModel::onExpirationDateValueChange,
                minDate = uiEvent.minDate
            )
        }

        is SkillFormViewModel.UiEvent.ShowCompletionDatePicker -> {
            createDatePickerDialog(
                context,
                uiEvent.initialDate,
                viewModel::onCompletionDateValueChange
            )
        }

        is SkillFormViewModel.UiEvent.OpenAttachment -> {
            // Opens the attachment URL outside this screen rather than rendering it inline.
            context.routeToExternalUri(uiEvent.url)
        }

        is SkillFormViewModel.UiEvent.ShowAttachmentDownloadError -> {
            snackbarHostState.showLegacyPctySnackbar(
                attachmentDownloadErrorSnackbarText,
                PctyLegacySnackbarType.Failure
            )
        }
        is SkillFormViewModel.UiEvent.SubmitError -> {
            // A null message from the view model falls back to the generic error text supplied by
            // the caller.
            snackbarHostState.showLegacyPctySnackbar(
                message = uiEvent.message ?: genericErrorMessage,
                type = PctyLegacySnackbarType.Failure
            )
        }
        is SkillFormViewModel.UiEvent.NavigateBack -> {
            // Both back navigations return a Boolean to the previous screen. It is false here and
            // true on SubmitSuccess, which lets the receiver tell a completed submit apart from a
            // plain exit.
            resultNavigator.navigateBack(result = false)
        }

        is SkillFormViewModel.UiEvent.SubmitSuccess -> {
            resultNavigator.navigateBack(result = true)
        }

        is SkillFormViewModel.UiEvent.OpenProficiencyPicker -> {
            navigator.navigate(
                direction = ProficiencyDropDownPickerDestination(uiEvent.skillProficiency)
            )
        }

        is SkillFormViewModel.UiEvent.OpenSkillPicker -> {
            // Forwards the form's context, meaning form type, task id and skill key, so the picker
            // screen opens for this specific form.
            navigator.navigate(
                SkillPickerScreenDestination(
                    SkillPickerScreenNavArgs(
                        uiEvent.formType,
                        uiEvent.taskId,
                        uiEvent.skillKey
                    )
                )
            )
        }

        is SkillFormViewModel.UiEvent.OpenMediaPickerBottomSheet -> {
            navigator.navigate(OnboardingAddPhotoBottomSheetPickerDestination())
        }

        is SkillFormViewModel.UiEvent.CloseBottomSheet -> {
            // Returns to the skill form screen by popping back to its route instead of navigating
            // forward, so no second form instance is pushed.
            navigator.popUpTo(SkillFormScreenDestination.route, false)
        }

        is SkillFormViewModel.UiEvent.OpenCamera -> {
            // With permission granted, the camera screen opens. Without it, the view model is only
            // notified, and the system permission request happens solely on
            // OpenCameraPermissionRequiredPrompt.
            when (cameraPermissionState.isGranted) {
                true -> navigator.navigate(SkillFormCameraScreenDestination())
                false -> viewModel.onOpenCameraFailureDueToMissingPermission()
            }
        }

        is SkillFormViewModel.UiEvent.OpenFilePicker -> {
            // The launcher takes an Array<String>, so the allowed MIME type collection is
            // converted first. If the launch fails, the onFailure lambda shows a short toast.
            documentsPicker.launchSafely(
                input = uiEvent.allowedMimeTypes.toTypedArray(),
                onFailure = {
                    Toast.makeText(
                        context,
                        R.string.no_app_found_to_pick_document,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            )
        }

        is SkillFormViewModel.UiEvent.OpenGalleryPicker -> {
            // ImageOnly limits the system media picker to images. A launch failure is reported
            // with a toast, the same way as for the document picker.
            galleryPickerLauncher.launchSafely(
                input = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                onFailure = {
                    Toast.makeText(
                        context,
                        R.string.no_app_found_to_pick_image,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            )
        }

        is SkillFormViewModel.UiEvent.OpenCameraPermissionRequiredScreen -> {
            // Navigates to a dedicated camera-access screen, as opposed to the system permission
            // prompt raised in the next branch.
            navigator.navigate(OnboardingDestinationTo.CameraAccessRequired)
        }

        is SkillFormViewModel.UiEvent.OpenCameraPermissionRequiredPrompt -> {
            // Shows the system permission dialog. Its outcome is reflected in
            // cameraPermissionState and is not returned here.
            cameraPermissionState.launchPermissionRequest()

        }
    }
}
