/*
 * Turns each one-off UI event from the add-documents view model into a side effect on the screen.
 * These effects are navigation through the onboarding navigator, returning or dropping a result
 * through the result navigator, launching the gallery or file picker, or showing a warning
 * snackbar. The function is suspending, so the caller must run it from a coroutine. When a picker
 * fails to launch, the caller's callbacks are passed on rather than the failure being handled
 * here.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.SnackbarHostState
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.extensions.launchSafely
import com.brivivio.zalratra.onboardingpresentation.destinations.I9AttachmentAddDocumentsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingAddPhotoBottomSheetPickerDestination
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator

suspend fun I9AttachmentAddDocumentsViewModel.UiEvent.process(
    navigator: OnboardingScreenNavigator,
    resultNavigator: ResultBackNavigator<AddDocumentsResult>,
    galleryPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    documentPickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    onGalleryPickerFailed: () -> Unit,
    onDocumentPickerFailed: () -> Unit,
    snackbarHostState: SnackbarHostState
) {
    when (this) {
        is I9AttachmentAddDocumentsViewModel.UiEvent.CloseBottomSheet -> {
            // Pops every destination above the add-documents screen, such as the photo picker
            // bottom sheet, while keeping that screen itself on the stack.
            navigator.popUpTo(
                route = I9AttachmentAddDocumentsScreenDestination.route,
                inclusive = false
            )
        }

        is I9AttachmentAddDocumentsViewModel.UiEvent.NavigateUp -> {
            navigator.navigateUp()
        }

        is I9AttachmentAddDocumentsViewModel.UiEvent.CloseTask -> {
            // Going back without a result tells the caller the task was closed, unlike
            // ReturnResult.
            resultNavigator.navigateBack()
        }

        is I9AttachmentAddDocumentsViewModel.UiEvent.ReturnResult -> {
            // Hands the event's value back as the screen's result while navigating back.
            resultNavigator.navigateBack(value)
        }

        is I9AttachmentAddDocumentsViewModel.UiEvent.OpenPhotoPickerBottomSheet -> {
            navigator.navigate(OnboardingAddPhotoBottomSheetPickerDestination())
        }

        is I9AttachmentAddDocumentsViewModel.UiEvent.OpenCameraForDocumentScan -> {
            navigator.navigate(OnboardingDestinationTo.DocumentScan)
        }

        is I9AttachmentAddDocumentsViewModel.UiEvent.OpenGalleryPicker -> {
            // Restricts the system photo picker to images, and onGalleryPickerFailed is handed to
            // launchSafely for the failure case.
            galleryPickerLauncher.launchSafely(
                input = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                onFailure = onGalleryPickerFailed
            )
        }

        is I9AttachmentAddDocumentsViewModel.UiEvent.OpenFilePicker -> {
            // The event's allowedTypes list becomes the array input that the document picker
            // launcher expects.
            documentPickerLauncher.launchSafely(
                input = allowedTypes.toTypedArray(),
                onFailure = onDocumentPickerFailed
            )
        }

        is I9AttachmentAddDocumentsViewModel.UiEvent.ShowDocumentScanFailedSnackbar -> {
            // The event carries its own message text, which is shown in the warning style.
            snackbarHostState.showLegacyPctySnackbar(
                message = errorMessage,
                type = PctyLegacySnackbarType.Warning
            )
        }
    }
}
