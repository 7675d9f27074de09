package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.corepresentation.camera.StandardLocationCaptureVideo
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderNavigationResult
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentOption
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.AttachmentOptionsScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BadgePickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BoostRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ConfirmBoostRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.EmbeddedVideoScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.OriginatorPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.PrivacySelectionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RefineAIAssistScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.embeddedvideo.EmbeddedVideoScreenNavigationResult
import com.brivivio.zalratra.recognitionandrewards.presentation.model.PrivacyVisibilityPickerType
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun GiveRecognitionScreen(
    navigator: ScreenNavigator,
    peopleFinderResultRecipient: OpenResultRecipient<PeopleFinderNavigationResult>,
    refineAIAssistResultRecipient: ResultRecipient<RefineAIAssistScreenDestination, String>,
    embeddedVideoResultRecipient: ResultRecipient<EmbeddedVideoScreenDestination, EmbeddedVideoScreenNavigationResult>,
    privacySelectionResultRecipient: ResultRecipient<PrivacySelectionScreenDestination, PrivacyVisibilityPickerType>,
    boostRecognitionResultRecipient: ResultRecipient<BoostRecognitionScreenDestination, Money>,
    attachmentSelectionResultRecipient: ResultRecipient<AttachmentOptionsScreenDestination, AttachmentOption>,
    badgePickerResultRecipient: ResultRecipient<BadgePickerScreenDestination, String>,
    videoHubResultRecipient: OpenResultRecipient<VideoHubNavigationResult>,
    confirmBoostResultRecipient: ResultRecipient<ConfirmBoostRecognitionScreenDestination, Boolean>,
    originatorResultRecipient: ResultRecipient<OriginatorPickerScreenDestination, OriginatorType>,
    resultNavigator: ResultBackNavigator<Boolean>,
    args: GiveRecognitionNavArgs?,
) {
    // A null args falls back to default nav args for the view model, but the permission check
    // below still reads the raw args, so a null there always runs the action.
    val navArgs = args ?: GiveRecognitionNavArgs()
    // Global view models are resolved from the global scope, all others from the user session scope
    val scope: Scope = if (GiveRecognitionViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException when composed outside any ViewModelStoreOwner, because there is
    // nowhere to store the view model.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The lambda is rebuilt only when navArgs changes, and Koin calls it only when the view model
    // is first created in this store, so later args changes never reach an existing instance.
    val parameters = remember(navArgs) { { ParametersHolder(mutableListOf(navArgs)) } }
    // With a null qualifier and null key, the instance is tied to this class in the owner's store,
    // so recomposition and configuration changes reuse the same view model.
    val viewModel = resolveViewModel(
        GiveRecognitionViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parameters,
    )
    // Collection pauses while the lifecycle is below STARTED, so state emitted in the background
    // is only seen after returning.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // System back is routed to the view model, the same handler as the toolbar back, so both paths
    // behave the same.
    BackHandler {
        viewModel.onBack()
    }

    peopleFinderResultRecipient.onNavResultValue { viewModel.onPeopleFinderResult(it) }
    embeddedVideoResultRecipient.onNavResultValue { viewModel.onEmbeddedVideoResult(it) }

    refineAIAssistResultRecipient.onNavResultValue(viewModel::onCommentChange)
    privacySelectionResultRecipient.onNavResultValue(viewModel::onPrivacySelect)
    boostRecognitionResultRecipient.onNavResultValue(viewModel::onConfirmAmount)
    badgePickerResultRecipient.onNavResultValue(viewModel::onBadgeSelect)
    attachmentSelectionResultRecipient.onNavResultValue(viewModel::onAttachmentOptionClick)
    videoHubResultRecipient.onNavResultValue(viewModel::onVideoHubResult)
    confirmBoostResultRecipient.onNavResultValue(viewModel::onConfirmBoostMoneyResult)
    originatorResultRecipient.onNavResultValue(viewModel::onOriginatorResult)

    // remember has no keys, so this keeps the args and navigator from the first composition. When
    // the screen was opened with onCommentChange set, the permission action is skipped and the
    // screen pops itself instead.
    val onRequestPermissionAction = remember {
        { action: () -> Unit ->
            if (args?.onCommentChange == true) {
                navigator.popBackStack()
            } else {
                action()
            }
        }
    }

    // One launcher serves both the image-only and video-only requests, so results are routed by
    // the returned MIME type rather than by which button launched it.
    val singlePhotoPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
    ) { uri ->
        if (uri != null) {
            // getType can return null for an unknown type, and such results fall through both
            // branches and are dropped.
            val mimeType = context.contentResolver.getType(uri)

            when {
                mimeType?.startsWith("video/") == true -> {
                    viewModel.addVideoUri(uri)
                }
                mimeType?.startsWith("image/") == true -> {
                    viewModel.addImageUri(uri)
                }
            }
        }
    }

    // TakePicture reports only a Boolean success. The target uri is supplied when the launcher is
    // launched, not here.
    val takePictureLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = viewModel::onTakePictureResult
    )

    val captureVideoLauncher = rememberLauncherForActivityResult(
        contract = StandardLocationCaptureVideo(),
        onResult = viewModel::onCaptureVideoResult
    )

    // The permission result goes to the view model, which decides whether to continue with the
    // capture.
    val cameraPermissionState = rememberPermissionState(
        permission = Manifest.permission.CAMERA,
        onPermissionResult = viewModel::onCameraPermissionResult,
    )

    LocalSnackbarHostStateProvider {
        GiveRecognitionView(
            uiState = uiState,
            refineAIByAI = { viewModel.refineAIByAI { resultNavigator.navigateBack(true) } },
            refineWithAI = { viewModel.refineWithAI { resultNavigator.navigateBack(true) } },
            onBack = viewModel::onBack,
            onRequestPermissionAction = onRequestPermissionAction,
            onPrivacySelect = viewModel::onClickPrivacySelection,
            onClickBoost = { navigator.navigate(BoostRecognitionScreenDestination(it)) },
            onClickRecipientPicker = { viewModel.onClickRecipientPicker { navigator.navigate(it) } },
            onClickOriginatorPicker = { viewModel.onClickOriginatorPicker { navigator.navigate(it) } },
            onClickBadgePicker = { navigator.navigate(BadgePickerScreenDestination) },
            onClickVideoHubRewardList = { viewModel.onClickVideoHubRewardList { navigator.navigate(it) } },
            onClickVideoHubRewardSearch = { viewModel.onClickVideoHubRewardSearch { navigator.navigate(it) } },
            addImageUri = {
                singlePhotoPickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            },
            addVideoUri = {
                singlePhotoPickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)
                )
            },
            mediaCaptureActions = MediaCaptureActions(
                takePictureLauncher = takePictureLauncher,
                captureVideoLauncher = captureVideoLauncher,
                cameraPermissionState = cameraPermissionState,
            ),
            onClickAllowComments = viewModel::onClickAllowComments,
            onSelectedRecognitionCategory = viewModel::onSelectedRecognitionCategory,
            updateRecipientsComment = {
                navigator.navigate(RefineAIAssistScreenDestination(it))
            },
            updateRecipientsCommentAutofill = {
                navigator.navigate(RefineAIAssistScreenDestination(it, true))
            },
            onChangeCommentText = viewModel::onChangeCommentText,
            clearImageUri = viewModel::clearImageUri,
            clearVideoUri = viewModel::clearVideoUri,
            sendRecognition = { viewModel.sendRecognition { resultNavigator.navigateBack(true) } },
            onCloseDialog = viewModel::onCloseDialog,
            onClickAttachmentPicker = viewModel::onClickAttachmentPicker,
            setIsUploading = viewModel::setIsUploading,
            navigator = navigator,
        )
    }
}
