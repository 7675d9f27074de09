/*
 * Turns one UI event from the web-content view model into its side effect. The effect is camera
 * navigation or a permission request, a document or image picker launch, opening camera access
 * settings, or a toast. EventEffectCollector calls it once for each event collected from the view
 * model's flow.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.corepresentation.extensions.launchSafely
import com.brivivio.zalratra.corepresentation.permissions.isGranted
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

@OptIn(ExperimentalPermissionsApi::class)
@Suppress("LongMethod")
internal fun handleEvent(
    event: PctyUiEvent,
    cameraPermissionState: PermissionState,
    navigateToCameraScreen: () -> Unit,
    viewModel: I9EmploymentVerificationWebContentViewModel,
    documentPickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    galleryPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    navigateToCameraAccessScreen: () -> Unit,
    context: Context,
) {
    // The cast assumes every event on this flow is a view-model UiEvent; any other PctyUiEvent
    // throws ClassCastException before a branch is chosen.
    when (val uiEvent = event as I9EmploymentVerificationWebContentViewModel.UiEvent) {
        is I9EmploymentVerificationWebContentViewModel.UiEvent.NavigateToCameraScreen -> {
            // With permission already granted the camera screen opens directly; otherwise the view
            // model is notified instead of navigating.
            if (cameraPermissionState.isGranted) {
                navigateToCameraScreen()
            } else {
                viewModel.onRequireCameraPermission()
            }
        }
        is I9EmploymentVerificationWebContentViewModel.UiEvent.NavigateToDocumentPrompt -> {
            // The event's allowed MIME types go to the document picker, and a toast callback is
            // handed to launchSafely as its second argument.
            documentPickerLauncher.launchSafely(
                uiEvent.allowedMimeTypes,
                ShowNoDocumentAppToast(context),
            )
        }
        is I9EmploymentVerificationWebContentViewModel.UiEvent.NavigateToGalleryPrompt -> {
            // ImageOnly restricts the system media picker to images, so videos cannot be chosen.
            galleryPickerLauncher.launchSafely(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly,
                ),
                ShowNoImageAppToast(context),
            )
        }
        is I9EmploymentVerificationWebContentViewModel.UiEvent.RequestCameraPermission -> {
            cameraPermissionState.launchPermissionRequest()
        }
        is I9EmploymentVerificationWebContentViewModel.UiEvent.NavigateToCameraAccessSettingsScreen -> {
            navigateToCameraAccessScreen()
        }
        is I9EmploymentVerificationWebContentViewModel.UiEvent.Error.CameraInitialization -> {
            // Shows the message carried by the error event for a short duration.
            Toast.makeText(context, uiEvent.message, Toast.LENGTH_SHORT).show()
        }
    }
}
