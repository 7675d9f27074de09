/*
 * Turns UI events from the portal view model into Android side effects: navigation, camera
 * permission requests, video capture, media pickers, snackbars and the bottom sheet. The screen
 * builds one collector from its scope, launchers, permission state, navigator and messages, then
 * hands it to a flow of PctyUiEvent. Each emitted value is cast to PortalBaseViewModel.UiEvent and
 * dispatched by a when over its subtypes. The view model is called back here to record camera
 * permission prompts and the video file path, which must be saved before the capture launcher
 * runs.
 */
package com.brivivio.zalratra.portalspresentation.screens

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState

import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.shouldShowRationale
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.createNewPublicFile
import com.brivivio.zalratra.corepresentation.getVideoFilePathForVideoCapture
import com.brivivio.zalratra.corepresentation.openGooglePlayForWebViewUpdate
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.extensions.launchSafely
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.videohub.VideoHubArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel.UiEvent
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel.UiEvent.Navigate
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel.UiEvent.NavigateToAddSignature
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel.UiEvent.NavigateToGooglePlay
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel.UiEvent.NavigateUp
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel.UiEvent.PortalError
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel.UiEvent.PromptW2Import
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel.UiEvent.ShowCameraForPhotoCapture
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel.UiEvent.ShowCameraForVideoCapture
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel.UiEvent.ShowLoadingProblemSnackbar
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel.UiEvent.ShowPhotoPicker
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel.UiEvent.ShowPhotoPrompt
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel.UiEvent.ShowVideoHubSelector
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel.UiEvent.ShowVideoPicker
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel.UiEvent.ShowVideoPrompt
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalAddSignatureScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalCameraScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.TaxProviderScreenDestination

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Every dependency arrives through the constructor and none is reassigned later; the two message
 * strings are passed unchanged to snackbars, and the launchers are called directly, never
 * re-created here.
 */
internal class PortalBaseEventCollector(
    private val scope: CoroutineScope,
    private val cameraPermissionState: PermissionState,
    private val navigator: ScreenNavigator,
    private val viewModel: PortalBaseViewModel,
    private val context: Context,
    private val videoCaptureLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val snackbarHostState: SnackbarHostState,
    private val loadingProblemMessage: String,
    private val portalFailedToLoad: String,
    private val multiplePhotosPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, List<@JvmSuppressWildcards Uri>>,
    private val singlePhotoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val videoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val sheetState: ModalBottomSheetState,
) : FlowCollector<PctyUiEvent> {
    // Each event is handled in its own coroutine so that suspending handlers do not block collection.
    override suspend fun emit(value: PctyUiEvent) {
        scope.launch {
            // The cast assumes every value sent to this collector is a UiEvent; any other
            // PctyUiEvent throws inside the launched coroutine, not in emit itself.
            when (val event = value as UiEvent) {
                is ShowCameraForVideoCapture -> {
                    // Denied covers both a permission that was never asked for and one the user
                    // refused. Only when shouldShowRationale is true does the code show the in-app
                    // screen that explains camera access instead of the system dialog.
                    if (cameraPermissionState.status is PermissionStatus.Denied) {
                        if (cameraPermissionState.status.shouldShowRationale) {
                            navigator.navigate(DestinationTo.Core.CameraAccessRequired)
                        } else {
                            // launchPermissionRequest only opens the system dialog and does not
                            // wait for the answer, so the view model is told right away that a
                            // Video capture triggered the prompt.
                            cameraPermissionState.launchPermissionRequest()
                            viewModel.onCameraPermissionShown(CameraType.Video)
                        }
                    } else {
                        // With permission granted, a new public video/mp4 file becomes the capture
                        // target. A null Uri ends this event with only a warning log, and the user
                        // gets no message.
                        val fileUri = context.createNewPublicFile(mimeType = "video/mp4")
                        if (fileUri == null) {
                            Logger.warning(
                                "Create new video file returned null, " +
                                    "PortalBaseScreen#EventObservingEffect#ShowCameraForVideoCapture",
                                LogCategory.Portal,
                            )
                        } else {
                            // The path is stored before launching because the capture launcher
                            // returns only a Boolean success flag, not the file location.
                            viewModel.saveVideoFileName(
                                context.getVideoFilePathForVideoCapture(
                                    uri = fileUri,
                                ),
                            )

                            // launchSafely runs showNoAppFoundToTakeVideo if the capture activity cannot
                            // be launched.
                            videoCaptureLauncher.launchSafely(fileUri) { showNoAppFoundToTakeVideo(context) }
                        }
                    }
                }
                is ShowCameraForPhotoCapture -> {
                    // Photo capture has no rationale branch: any Denied status, including a
                    // repeated refusal, launches the system request again and records
                    // CameraType.Photo.
                    if (cameraPermissionState.status is PermissionStatus.Denied) {
                        cameraPermissionState.launchPermissionRequest()
                        viewModel.onCameraPermissionShown(CameraType.Photo)
                    } else {
                        // When permission is granted, photos go to the in-app camera screen rather
                        // than an external capture activity like the one used for video.
                        navigator.navigate(PortalCameraScreenDestination)
                    }
                }
                is NavigateUp -> { navigator.navigateUp() }
                is ShowLoadingProblemSnackbar -> {
                    // The message is shown as an Info snackbar, and the user stays on the current
                    // screen.
                    snackbarHostState.showLegacyPctySnackbar(
                        type = PctyLegacySnackbarType.Info,
                        message = loadingProblemMessage,
                    )
                }
                is Navigate -> {
                    // The destination and navigation options are forwarded unchanged from the
                    // event.
                    navigator.navigate(
                        destination = event.destination,
                        options = event.navigationOptions,
                    )
                }
                is PortalError -> {
                    // The failure snackbar is requested first. navigateUp runs after this call
                    // returns, in the same coroutine, so the order of the two steps holds.
                    snackbarHostState.showLegacyPctySnackbar(
                        type = PctyLegacySnackbarType.Failure,
                        message = portalFailedToLoad,
                    )

                    navigator.navigateUp()
                }
                is PromptW2Import -> {
                    // The event's nav args are passed straight to the tax provider destination.
                    navigator.navigate(TaxProviderScreenDestination.invoke(event.navArgs))
                }
                is ShowPhotoPicker -> {
                    // isMultiselect chooses the launcher: the multi-photo launcher yields a list
                    // of Uris, the single one a nullable Uri. Both request images only, and each
                    // has its own no-app fallback.
                    if (event.isMultiselect) {
                        multiplePhotosPickerLauncher.launchSafely(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                        ) { showNoAppFoundToPickImage(context) }
                    } else {
                        singlePhotoPickerLauncher.launchSafely(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                        ) { showNoAppFoundToPickImageAlt(context) }
                    }
                }
                is ShowVideoPicker -> {
                    // Restricted to videos only; launch failures go to showNoAppFoundToPickVideo.
                    videoPickerLauncher.launchSafely(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)) {
                        // Runs only when no activity can handle the video picker request.
                        showNoAppFoundToPickVideo(context)
                    }
                }
                is ShowPhotoPrompt -> {
                    // show() is a suspending call that waits for the sheet animation, which is one
                    // reason this runs inside the launched coroutine.
                    sheetState.show()
                }
                is ShowVideoPrompt -> {
                    // The video prompt opens the same sheet state as the photo prompt. Which
                    // options it offers is decided outside this collector.
                    sheetState.show()
                }
                is NavigateToGooglePlay -> {
                    // Leaves the app for the Play store page, through a Context extension, so the
                    // user can update the system WebView.
                    context.openGooglePlayForWebViewUpdate()
                }
                is NavigateToAddSignature -> {
                    // The title and instructions from the event are passed as arguments to the
                    // signature screen.
                    navigator.navigate(
                        PortalAddSignatureScreenDestination(
                            title = event.title,
                            instructions = event.instructions,
                        ),
                    )
                }

                is ShowVideoHubSelector -> {
                    // The module and screen names from the event become the entry arguments of the
                    // video hub root destination.
                    navigator.navigate(
                        DestinationTo.VideoHub.Root(
                            VideoHubArgs(
                                entryModuleName = event.moduleName,
                                entryScreenName = event.screenName,
                            ),
                        ),
                    )
                }
            }
        }
    }
}
