/*
 * Turns the conversation screen's UI events into Android side effects: screen navigation, a camera
 * bottom sheet, permission requests, system file and photo pickers, an external viewer and the
 * Giphy picker. As a FlowCollector, it receives each event the screen collects into it through
 * emit, and each event is handled in its own coroutine on the supplied scope. Camera and
 * microphone permission states are read when an event is handled. For the microphone, the outcome
 * is reported back to the view model, which decides what happens next. For the camera, the view
 * model is only told that the request was shown.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.openActionView
import com.brivivio.zalratra.corepresentation.permissions.isGranted
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.giphy.openGiphyPicker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@OptIn(ExperimentalPermissionsApi::class)
internal class ChatConversationEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator,
    private val cameraPermission: PermissionState,
    private val viewModel: ChatConversationViewModel,
    private val documentPickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val photoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val context: Context,
    private val recordAudioPermission: PermissionState,
) : FlowCollector<PctyUiEvent> {
    /**
     * Because emit returns as soon as the coroutine is launched, a slow handler does not hold up
     * the upstream flow.
     */
    override suspend fun emit(uiEvent: PctyUiEvent) {
        scope.launch {
            // Any PctyUiEvent that matches none of these branches is dropped without any action.
            when (uiEvent) {
                is ChatConversationViewModel.UiEvent.ShowEmojiPicker -> {
                    navigator.navigate(DestinationTo.EmojiPicker.Chat)
                }

                is ChatConversationViewModel.UiEvent.ShowCamera -> {
                    // Only the Denied status triggers a request. After requesting, this pass does
                    // not open the camera; it only tells the view model that the prompt was shown,
                    // so the user must ask again to see the sheet.
                    if (cameraPermission.status is PermissionStatus.Denied) {
                        cameraPermission.launchPermissionRequest()
                        viewModel.onCameraPermissionShown()
                    } else {
                        navigator.openBottomSheet {
                            CameraBottomSheet(viewModel = viewModel, navigator = navigator)
                        }
                    }
                }

                is ChatConversationViewModel.UiEvent.ShowFilePicker -> {
                    documentPickerLauncher.launch(arrayOf("*/*"))
                }

                is ChatConversationViewModel.UiEvent.ShowGalleryPicker -> {
                    // ImageOnly limits the system photo picker to images, so videos cannot be
                    // chosen.
                    photoPickerLauncher.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
                }

                is ChatConversationViewModel.UiEvent.OpenActionView -> {
                    context.openActionView(
                        uri = uiEvent.file,
                        fileName = uiEvent.fileName,
                    )
                }

                is ChatConversationViewModel.UiEvent.ViewActivity -> {
                    navigator.navigate(
                        destination = DestinationTo.Community.activityEmployee(
                            companyId = uiEvent.companyId,
                            employeeId = uiEvent.employeeId,
                        )
                    )
                }

                is ChatConversationViewModel.UiEvent.ViewProfile -> {
                    navigator.navigate(
                        destination = DestinationTo.People.profile(
                            companyId = uiEvent.companyId,
                            employeeId = uiEvent.employeeId,
                        )
                    )
                }

                is ChatConversationViewModel.UiEvent.ShowRecordAudioPermission -> {
                    // When the permission is already granted, true is reported at once and no
                    // system dialog is shown. Otherwise the request is launched and nothing is
                    // reported from here.
                    if (recordAudioPermission.isGranted()) {
                        viewModel.onMicrophonePermissionRequestResult(true)
                    } else {
                        recordAudioPermission.launchPermissionRequest()
                    }
                }

                is ChatConversationViewModel.UiEvent.CheckAudioPermission -> {
                    // Reports the current grant state without ever prompting the user.
                    viewModel.onMicrophonePermissionCheck(
                        isGranted = recordAudioPermission.isGranted()
                    )
                }

                is ChatConversationViewModel.UiEvent.ShowGiphyPicker -> {
                    (context as? FragmentActivity)?.let {
                        // This only runs when the context is a FragmentActivity; for any other
                        // context the event does nothing.
                        it.openGiphyPicker(
                            callback = GiphyPickerCallback(viewModel = viewModel),
                        )
                    }
                }
            }
        }
    }
}
