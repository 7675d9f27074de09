package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import android.Manifest
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.EventObservingEffect
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.extensions.isImage
import com.brivivio.zalratra.corepresentation.extensions.isVideo
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderNavigationResult
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.embeddedvideo.EmbeddedVideoScreenNavigationResult
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun GiveRecognitionScreen(
    navigator: ScreenNavigator,
    args: GiveRecognitionNavArgs?,
    resultBackNavigator: ResultBackNavigator<Boolean>,
    peopleFinderResultRecipient: OpenResultRecipient<PeopleFinderNavigationResult>,
    embeddedVideoResultRecipient: OpenResultRecipient<EmbeddedVideoScreenNavigationResult>,
    model: GiveRecognitionViewModel = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so state emitted in the background
    // is applied on return.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // remember(model) keeps one lambda instance, so the back callback isn't replaced on every
    // recomposition.
    BackHandler(onBack = remember(model) { { model.onCloseButtonClick() } })

    peopleFinderResultRecipient.onResult(
        onValue = remember(model) {
            { result: PeopleFinderNavigationResult -> model.onRecipientsResult(result.selectedPeople) }
        }
    )
    embeddedVideoResultRecipient.onResult(
        onValue = remember(model) {
            { result: EmbeddedVideoScreenNavigationResult -> model.onEmbeddedVideoResult(result.url, result.html) }
        }
    )

    // When opened from the community, going back leads to the community impressions portal
    val navigateBack: (() -> Unit) -> Unit = remember(args, navigator) {
        { action: () -> Unit ->
            if (args?.isFromCommunity == true &&
                navigator.isCurrentDestination(DestinationTo.RecognitionAndRewards.GiveRecognition())
            ) {
                // clearBackStack makes the portal the new root. If this screen is no longer the
                // current destination, the caller's action runs instead.
                navigator.navigate(
                    DestinationTo.Portals.Screen(PortalRoute(PortalPath.CommunityImpressions)),
                    NavigationOptions(clearBackStack = true)
                )
            } else {
                action()
            }
        }
    }

    val mediaPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = remember(context, model) {
            { uri: Uri? ->
                if (uri != null) {
                    // Video is checked before image. A URI that is neither, or a null URI from a
                    // cancelled pick, is dropped without telling the model.
                    if (uri.isVideo(context)) {
                        model.onMediaPickerVideoResult(uri)
                    } else if (uri.isImage(context)) {
                        model.onMediaPickerImageResult(uri)
                    }
                }
            }
        }
    )
    // Only the permission state is created here; it is handed to handleUiEvent, so the request
    // happens when an event arrives, not on first composition.
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)
    // TakePicture and CaptureVideo take the target Uri when launched and return only a success
    // flag, so the model must already know where the file was written.
    val takePictureLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = remember(model) { { isSuccess: Boolean -> model.onCameraPictureResult(isSuccess) } }
    )
    val captureVideoLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CaptureVideo(),
        onResult = remember(model) { { isSuccess: Boolean -> model.onCameraVideoResult(isSuccess) } }
    )

    BrivivioTheme {
        val snackbarHostState = LocalSnackbarHostState.current
        // Starts false and follows start/resume (true) and pause/stop (false). The current value
        // is passed with each event, letting handling differ while the screen is in the
        // background.
        var isScreenActive by remember { mutableStateOf(false) }
        ScreenLifecycleObserver(
            onPause = remember { { isScreenActive = false } },
            onStop = remember { { isScreenActive = false } },
            onStart = remember { { isScreenActive = true } },
            onResume = remember { { isScreenActive = true } },
        )
        EventObservingEffect(model.uiEvent) { event ->
            handleUiEvent(
                event = event,
                navigateBack = navigateBack,
                navigator = navigator,
                context = context,
                mediaPickerLauncher = mediaPickerLauncher,
                cameraPermissionState = cameraPermissionState,
                takePictureLauncher = takePictureLauncher,
                captureVideoLauncher = captureVideoLauncher,
                snackbarHostState = snackbarHostState,
                isScreenActive = isScreenActive,
                resultBackNavigator = resultBackNavigator,
                model = model
            )
        }

        val keyboardController = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current
        // Hides the keyboard and clears focus before the bottom bar actions reach the view model
        val managedBottomBarContract = object : GiveRecognitionBottomBarContract {
            override fun onMediaPickerClick() {
                // The controller can be null, in which case only focus is cleared.
                keyboardController?.hide()
                focusManager.clearFocus()
                model.onMediaPickerClick()
            }
        }
        GiveRecognitionScreen(uiState, model, managedBottomBarContract)
    }
}

/**
 * Exhaustive over ErrorType. A new error type needs a branch here and in text below, or
 * compilation fails.
 */
private val GiveRecognitionViewModel.AttachmentUiState.ErrorType.title: String
    @Composable get() = when (this) {
        GiveRecognitionViewModel.AttachmentUiState.ErrorType.General ->
            stringResource(id = R.string.rnr_attachment_upload_failed_dialog_title_general)
        GiveRecognitionViewModel.AttachmentUiState.ErrorType.InvalidFileSize ->
            stringResource(id = R.string.rnr_attachment_upload_failed_dialog_title_unsupported_file_size)
        GiveRecognitionViewModel.AttachmentUiState.ErrorType.InsufficientDiskSpace ->
            stringResource(id = R.string.rnr_attachment_upload_failed_dialog_title_low_storage_space)
    }

private val GiveRecognitionViewModel.AttachmentUiState.ErrorType.text: String
    @Composable get() = when (this) {
        GiveRecognitionViewModel.AttachmentUiState.ErrorType.General ->
            stringResource(id = R.string.rnr_attachment_upload_failed_dialog_message_general)
        GiveRecognitionViewModel.AttachmentUiState.ErrorType.InvalidFileSize ->
            stringResource(id = R.string.rnr_attachment_upload_failed_dialog_message_unsupported_file_size)
        GiveRecognitionViewModel.AttachmentUiState.ErrorType.InsufficientDiskSpace ->
            stringResource(id = R.string.rnr_attachment_upload_failed_dialog_message_low_storage_space)
    }
