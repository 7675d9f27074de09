/*
 * Turns UI events from the give-recognition view model into side effects: screen navigation, media
 * pickers, camera capture, permission prompts, toasts and snackbars. It is used as a flow
 * collector. Each emitted event is handled in its own coroutine on the supplied scope, so emit
 * returns without waiting for the handler. A shared MutableState flag, owned by the caller, can
 * suppress every event marked as opening a bottom sheet until the caller clears it. The view model
 * is passed along only to the Giphy picker action, so picked GIFs flow back into the same view
 * model.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.shouldShowRationale
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.extensions.launchSafely
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RefineAIAssistNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.videohub.VideoHubArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.giphy.openGiphyPicker
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.AttachmentOptionsScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BadgePickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BoostRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ConfirmBoostRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.OriginatorPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.PrivacySelectionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost.ConfirmBoostRecognitionNavArgs
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The context is used for toasts and string lookup, and also for the Giphy picker when it is a
 * FragmentActivity; with any other context the GIF event does nothing.
 */
class GiveRecognitionEventCollector(
    private val scope: CoroutineScope,
    private val navigateUp: (() -> Unit) -> Unit,
    private val navigator: ScreenNavigator,
    private val context: Context,
    private val mediaPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val cameraPermissionState: PermissionState,
    private val takePictureLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val captureVideoLauncher: ManagedActivityResultLauncher<Unit, Uri?>,
    private val snackbarHostState: SnackbarHostState,
    private val dropBottomSheetOpenEventsUntilResumed: MutableState<Boolean>,
    private val resultNavigator: ResultBackNavigator<Boolean>,
    private val viewModel: GiveRecognitionViewModel,
) : FlowCollector<PctyUiEvent> {

    /**
     * Nothing is awaited here, so a slow navigation or snackbar never holds up the upstream flow,
     * and the order in which two handlers finish is left to the scope's dispatcher.
     */
    override suspend fun emit(value: PctyUiEvent) {
        scope.launch {
            // Only GiveRecognitionViewModel.UiEvent values may be emitted; any other PctyUiEvent
            // fails this cast inside the launched coroutine, not in the caller.
            val event = value as GiveRecognitionViewModel.UiEvent

            // While the flag is set, events that would open a bottom sheet are ignored.
            if (dropBottomSheetOpenEventsUntilResumed.value && event is GiveRecognitionViewModel.UiEvent.BottomSheetOpenEvent) {
                // Leaves only this coroutine; the event is discarded rather than queued, so it is
                // not replayed once the flag is cleared.
                return@launch
            }

            when (event) {
                is GiveRecognitionViewModel.UiEvent.NavigateUp -> {
                    // The caller gets the actual back navigation as a callback and decides when to
                    // run it.
                    navigateUp { navigator.navigateUp() }
                }
                is GiveRecognitionViewModel.UiEvent.OnRecognitionSent -> {
                    // Sends true back to the screen that opened this one, so it can tell that a
                    // recognition was sent and not just abandoned.
                    navigateUp { resultNavigator.navigateBack(result = true) }
                }
                is GiveRecognitionViewModel.UiEvent.SelectRecipients -> {
                    // The current recipients and company ids go to the people finder, so it opens
                    // with the existing selection; isCarbonCopy tells it which list is being
                    // edited.
                    navigator.navigate(
                        DestinationTo.PeopleFinder.RecognitionRewards(
                            selectedRecipients = event.recipients,
                            isCarbonCopy = event.isCarbonCopy,
                            companyIds = event.companyIds,
                        ),
                    )
                }
                is GiveRecognitionViewModel.UiEvent.OpenBadgeSelection -> {
                    // The badge picker receives the current badge id and whether to offer only
                    // awardable badges.
                    navigator.navigate(
                        BadgePickerScreenDestination(
                            BadgePickerParameters(
                                event.selectedBadgeId,
                                event.onlyAwardableBadges,
                            ),
                        ),
                    )
                }
                is GiveRecognitionViewModel.UiEvent.ShowPrivacyVisibility -> {
                    // The privacy screen is told which visibility type is currently chosen.
                    navigator.navigate(PrivacySelectionScreenDestination(event.type))
                }
                is GiveRecognitionViewModel.UiEvent.Refine -> {
                    // The current text is passed as the comment for the AI assist screen to
                    // refine.
                    navigator.navigate(
                        DestinationTo.RecognitionAndRewards.RefineAIAssist(
                            navArgs = RefineAIAssistNavArgs(
                                comment = event.text,
                            ),
                        ),
                    )
                }
                is GiveRecognitionViewModel.UiEvent.ShowBoostSheet -> {
                    // The boost sheet gets the current reward, recipient count and wallet balance,
                    // enough to check a boost against the balance.
                    navigator.navigate(
                        BoostRecognitionScreenDestination(
                            event.currentReward,
                            event.recipientsCount,
                            event.walletBalance,
                        ),
                    )
                }
                is GiveRecognitionViewModel.UiEvent.ShowGiphyPicker -> {
                    (context as? FragmentActivity)?.openGiphyPicker(AddGifAttachmentAction(viewModel))
                }
                is GiveRecognitionViewModel.UiEvent.ShowAttachmentOptionsBottomSheet -> {
                    // The options list is converted to an array for the generated destination's
                    // argument.
                    navigator.navigate(AttachmentOptionsScreenDestination(event.attachmentOptions.toTypedArray()))
                }
                is GiveRecognitionViewModel.UiEvent.ShowVisualPicker -> {
                    // Requests images and videos together. The trailing block shows the no-app
                    // toast, and launchSafely decides when to call it.
                    mediaPickerLauncher.launchSafely(
                        PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageAndVideo),
                    ) {
                        Toast.makeText(context, R.string.rnr_no_app_available_message, Toast.LENGTH_SHORT).show()
                    }
                }
                is GiveRecognitionViewModel.UiEvent.ShowCameraForPhoto -> {
                    // A Denied status covers both "never asked" and "refused". Granted falls to
                    // the else branch and opens the camera.
                    if (cameraPermissionState.status is PermissionStatus.Denied) {
                        // When the system says a rationale is due, an explanation screen opens
                        // instead of the system dialog.
                        if (cameraPermissionState.status.shouldShowRationale) {
                            navigator.navigate(DestinationTo.Core.CameraAccessRequired)
                        } else {
                            // This only asks for permission. The photo capture is not started
                            // afterwards, so the user has to trigger the event again.
                            cameraPermissionState.launchPermissionRequest()
                        }
                    } else {
                        // event.uri is the target the camera app writes the photo to; the Boolean
                        // result of the launcher reports success.
                        takePictureLauncher.launchSafely(event.uri) {
                            Toast.makeText(context, R.string.rnr_no_app_available_message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                is GiveRecognitionViewModel.UiEvent.ShowCameraForVideo -> {
                    // The same permission flow as the photo branch, using the same camera
                    // permission state.
                    if (cameraPermissionState.status is PermissionStatus.Denied) {
                        if (cameraPermissionState.status.shouldShowRationale) {
                            navigator.navigate(DestinationTo.Core.CameraAccessRequired)
                        } else {
                            cameraPermissionState.launchPermissionRequest()
                        }
                    } else {
                        // Needs no input; the recorded video comes back as a Uri through the
                        // launcher's result callback.
                        captureVideoLauncher.launchSafely(Unit) {
                            Toast.makeText(context, R.string.rnr_no_app_available_message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                is GiveRecognitionViewModel.UiEvent.NavigateToFullScreenAttachment -> {
                    // Only the attachment URL is passed to the full-screen image view.
                    navigator.navigate(DestinationTo.RecognitionAndRewards.ImageDetail(url = event.url))
                }
                is GiveRecognitionViewModel.UiEvent.NavigateToEmbeddedVideoScreen -> {
                    // Takes no arguments, so the embedded video screen has to get its content from
                    // elsewhere.
                    navigator.navigate(DestinationTo.RecognitionAndRewards.EmbeddedVideo)
                }
                is GiveRecognitionViewModel.UiEvent.NavigateToVideoHubScreen -> {
                    // Fixed entry names tell the video hub which module and screen opened it.
                    navigator.navigate(
                        DestinationTo.VideoHub.Root(
                            VideoHubArgs(
                                entryModuleName = "R&R",
                                entryScreenName = "GiveRecognitionScreen",
                            ),
                        ),
                    )
                }
                is GiveRecognitionViewModel.UiEvent.ShowAttachmentUploadSuccess -> {
                    // The message is resolved from resources at event time, so it follows the
                    // current locale.
                    val message = context.getString(R.string.rnr_attachment_upload_success_message)
                    snackbarHostState.showLegacyPctySnackbar(message, PctyLegacySnackbarType.Success)
                }
                is GiveRecognitionViewModel.UiEvent.NavigateToConfirmBoost -> {
                    // The nested argument wrapper carries the recipients, badge and reward chosen
                    // so far to the boost confirmation screen.
                    navigator.navigate(
                        ConfirmBoostRecognitionScreenDestination(
                            ConfirmBoostRecognitionNavArgs(
                                ConfirmBoostRecognitionNavArgs.Args(
                                    recipients = event.recipients,
                                    badgeId = event.badgeId,
                                    reward = event.reward,
                                ),
                            ),
                        ),
                    )
                }
                is GiveRecognitionViewModel.UiEvent.SelectOriginator -> {
                    // The originator picker is opened with the currently selected originator type.
                    navigator.navigate(OriginatorPickerScreenDestination(event.originatorType))
                }
            }
        }
    }
}
