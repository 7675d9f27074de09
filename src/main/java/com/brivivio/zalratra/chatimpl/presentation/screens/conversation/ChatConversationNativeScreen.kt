/*
 * Hosts the chat conversation screen, wiring a ChatConversationViewModel to the stateless
 * ChatConversationScreenContent. State flows down from the view model's state flow, and the
 * content's callbacks go back up, mostly as view model calls. One-off UiEvents travel the other
 * way: they are collected from eventFlow only while the lifecycle is at least STARTED, and each
 * becomes navigation, a system picker, a permission prompt or an external app. Results return
 * through the activity result launchers, the permission states and the poll results recipient,
 * which all report to the view model.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.base.extensions.javascriptJsonArgument
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.chatimpl.presentation.screens.destinations.ChatConversationCameraScreenDestination
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.components.PctyWebChromeClient
import com.brivivio.zalratra.corepresentation.components.PctyWebViewClient
import com.brivivio.zalratra.corepresentation.components.WebView as PctyWebView
import com.brivivio.zalratra.corepresentation.components.WebViewState
import com.brivivio.zalratra.corepresentation.components.rememberWebViewState
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.WebViewHelper
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemUi
import com.brivivio.zalratra.nativeIntegration.input.NativeInputElement
import com.brivivio.zalratra.nativeIntegration.input.NativeInputModel
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import timber.log.Timber
import android.Manifest
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.fragment.app.FragmentActivity
import com.google.accompanist.permissions.PermissionStatus
import com.brivivio.zalratra.chatimpl.presentation.screens.destinations.PollResultsScreenDestination
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.extensions.launchSafely
import com.brivivio.zalratra.corepresentation.openActionView
import com.brivivio.zalratra.corepresentation.permissions.isGranted
import com.brivivio.zalratra.giphy.openGiphyPicker
import kotlinx.coroutines.launch

/**
 * Routes one-off view model events to navigation, pickers and permission prompts while the screen
 * is started, and passes UI callbacks to the stateless content.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalPermissionsApi::class)
@Composable
fun ChatConversationScreen(
    navigator: ScreenNavigator,
    viewModel: ChatConversationViewModel,
    pollOptionResultNavigator: ResultRecipient<PollResultsScreenDestination, PollResultsResult>
) {
    // Collection pauses below STARTED; the last collected state stays visible while paused.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Read once per composition so the LaunchedEffect below can key on this flow instance.
    val eventFlow = viewModel.eventFlow
    // Null when no software keyboard controller is available, which is why the emoji event hides
    // it with a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Used for toasts, for opening files and, only when it is a FragmentActivity, for the Giphy
    // picker; with any other context the Giphy event does nothing.
    val context = LocalContext.current

    // OpenDocument returns the chosen document's Uri, or null when the user cancels; either value
    // goes to the view model unchanged.
    val documentPickerLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.OpenDocument()
        ) { result ->
            viewModel.onFileSelected(result)
        }

    // PickVisualMedia also returns a nullable Uri, null on cancel, which is passed on as is.
    val photoPickerLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.PickVisualMedia()
        ) { result ->
            viewModel.onGalleryPhotoSelected(result)
        }

    // The permission states are remembered across recompositions and read when an event arrives,
    // so each handler sees the status current at that moment.
    val recordAudioPermissionState = rememberPermissionState(Manifest.permission.RECORD_AUDIO)

    // Its Denied status, checked when ShowCamera arrives, decides between prompting and opening
    // the camera.
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)

    // The current owner's lifecycle decides when events are collected below.
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on lifecycle and eventFlow, so collection restarts if either instance changes.
    LaunchedEffect(key1 = lifecycle, key2 = eventFlow) {
        // Events are handled only while at least STARTED; collection is cancelled on stop and
        // resumes on the next start.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each event gets its own child coroutine, so a slow handler does not hold back the
            // next event; handlers can therefore overlap, and all are cancelled when the lifecycle
            // drops below STARTED.
            eventFlow.collect { event ->
                launch {
                    when (event) {
                        is ChatConversationViewModel.UiEvent.ShowEmojiPicker -> {
                            // Hide the keyboard first so it does not stay over the emoji picker.
                            keyboardController?.hide()
                            navigator.navigate(DestinationTo.EmojiPicker.Chat)
                        }

                        is ChatConversationViewModel.UiEvent.ShowCamera -> {
                            // Denied covers both never asked and refused. This pass only shows the
                            // prompt and tells the view model; the camera opens on a later
                            // ShowCamera event.
                            if (cameraPermissionState.status is PermissionStatus.Denied) {
                                cameraPermissionState.launchPermissionRequest()
                                // Called right after the request is launched, before the user
                                // answers, so it reports that the prompt was shown, not its
                                // outcome.
                                viewModel.onCameraPermissionShown()
                            } else {
                                // Status is not Denied here, so the camera screen opens directly
                                // with its default arguments.
                                navigator.navigate(ChatConversationCameraScreenDestination())
                            }
                        }

                        is ChatConversationViewModel.UiEvent.ShowFilePicker -> {
                            documentPickerLauncher.launchSafely(arrayOf("*/*")) {
                                Toast.makeText(
                                    context,
                                    R.string.no_app_found_to_pick_document,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        is ChatConversationViewModel.UiEvent.ShowGalleryPicker -> {
                            // ImageOnly keeps videos out of the gallery picker.
                            photoPickerLauncher.launchSafely(
                                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            ) {
                                // Same fallback as the document picker, with its own message
                                // string.
                                Toast.makeText(
                                    context,
                                    R.string.no_app_found_to_pick_file,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        is ChatConversationViewModel.UiEvent.OpenActionView -> {
                            // The file and its name both come from the view model's event; the
                            // context extension opens them outside this screen.
                            context.openActionView(
                                event.file,
                                event.fileName
                            )
                        }

                        is ChatConversationViewModel.UiEvent.ViewActivity -> {
                            // Both the activity and the profile routes take the company id first
                            // and then the employee id, as carried by the event.
                            navigator.navigate(
                                DestinationTo.Community.activityEmployee(
                                    event.companyId,
                                    event.employeeId
                                )
                            )
                        }

                        is ChatConversationViewModel.UiEvent.ViewProfile -> {
                            navigator.navigate(
                                DestinationTo.People.profile(
                                    event.companyId,
                                    event.employeeId
                                )
                            )
                        }

                        is ChatConversationViewModel.UiEvent.ShowRecordAudioPermission -> {
                            // If access is already granted, report it at once without a system
                            // dialog. Otherwise the grant result is not passed on here.
                            if (recordAudioPermissionState.isGranted) {
                                viewModel.onMicrophonePermissionRequestResult(
                                    permissionGranted = true
                                )
                            } else {
                                recordAudioPermissionState.launchPermissionRequest()
                            }
                        }

                        is ChatConversationViewModel.UiEvent.CheckAudioPermission -> {
                            // Reports the current status only; it never shows a permission prompt.
                            viewModel.onMicrophonePermissionCheck(
                                granted = recordAudioPermissionState.isGranted
                            )
                        }

                        is ChatConversationViewModel.UiEvent.ShowGiphyPicker -> {
                            (context as? FragmentActivity)?.openGiphyPicker(
                                { uri, mimeType, fileName ->
                                    viewModel.onMediaSelected(uri, mimeType, fileName)
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    // Only NavResult.Value is handled; a cancelled poll results screen changes nothing.
    pollOptionResultNavigator.onResult { result ->
        if (result is NavResult.Value) {
            // The result value carries the poll option whose id and message id identify the poll
            // to update.
            val pollOptionValue = result.value
            // The poll is updated before the channel reconnects.
            viewModel.updatePoll(
                pollOptionValue.id,
                pollOptionValue.messageId
            )
            viewModel.reconnectToChannel()
        }
    }

    // The top bar back button pops the back stack directly, while onBack goes through the view
    // model. Video deletion uses the two-argument confirm call with the file path.
    ChatConversationScreenContent(
        state = state,
        onBackClicked = { navigator.popBackStack() },
        onInfoClicked = { viewModel.onInfoClicked() },
        onBack = { viewModel.onBack() },
        onPollClicked = { viewModel.onPollClicked(it) },
        onSendMessageClicked = { viewModel.onSendMessageClicked(it) },
        onTextChanged = { viewModel.onTextChanged(it) },
        onMediaButtonSelected = { viewModel.onMediaButtonSelected(it) },
        onShowConfirmationPopup = { viewModel.showConfirmationPopup(it) },
        onHideConfirmationPopup = { viewModel.hideConfirmationPopup() },
        onConfirmDeleteMessageClicked = { id -> viewModel.onConfirmDeleteMessageClicked(id) },
        onDeleteMessageClicked = { id -> viewModel.onDeleteMessageClicked(id) },
        onEditMessageClicked = { id -> viewModel.onEditMessageClicked(id) },
        onCancelEditMessageClicked = { viewModel.onCancelEditMessageClicked() },
        onActivityAnnotationClicked = { activity, employeeId ->
            viewModel.onActivityAnnotationClicked(activity, employeeId)
        },
        onCheckMicrophonePermission = { viewModel.checkMicrophonePermission() },
        onRecordingCompleted = { file, fileName, duration, amplitudeList ->
            viewModel.onRecordingCompleted(file, fileName, duration, amplitudeList)
        },
        onPlayButtonClicked = { id, type, filePath -> viewModel.onPlayButtonClicked(id, type, filePath) },
        onSeekTo = { seekPosition -> viewModel.onSeekTo(seekPosition) },
        onClearAudioPlayMessage = { viewModel.onClearAudioPlayMessage() },
        onReplyClicked = { viewModel.onReplyClicked(it) },
        onCancelReply = { viewModel.onCancelReply() },
        onScrollToMessage = { viewModel.onScrollToMessage(it) },
        onDeleteVideoMessageClicked = { messageId, filePath ->
            viewModel.onConfirmDeleteMessageClicked(
                messageId,
                filePath
            )
        },
        onGoToCommentClicked = { id, highlighted -> viewModel.onGoToCommentClicked(id, highlighted) },
        onMaintenanceModeBackButtonClick = { navigator.popBackStack() },
        onScrollToLatestMessage = { viewModel.onScrollToLatestMessage() },
        onVideoCaptureResult = { viewModel.onVideoCaptureResult(it) },
        onUnReadCommentsClicked = { viewModel.onUnReadCommentsClicked() }
    )

}
