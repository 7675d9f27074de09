/*
 * Builds the give-recognition form in Jetpack Compose as three stacked GiveRecognitionScreen
 * overloads. The outermost overload resolves GiveRecognitionViewModel through Koin with the
 * navigation args as its only parameter, then wires eight destination result recipients straight
 * to view model callbacks. The middle overload collects the view model's UI state and registers
 * the media picker, photo capture and video capture launchers. It passes them, with the navigators
 * and a lifecycle flag, to GiveRecognitionEventCollector, which receives the view model's one-shot
 * events. The innermost overload is stateless: it draws the scaffold, top bar, error banner, form
 * and bottom bar from a UiState, and sends every user action to a screen contract or a bottom bar
 * contract. Until the state is Loaded, only the top bar, the snackbar host and the loading
 * indicator appear.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import android.Manifest
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.corepresentation.components.EventObservingEffect
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.camera.StandardLocationCaptureVideo
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyInputTextField
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctySearchBoxChip
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.extensions.isImage
import com.brivivio.zalratra.corepresentation.extensions.isVideo
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen800
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlack
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyRowHeight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderNavigationResult
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchBoxItemUi
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentOption
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RewardsAvailability
import com.brivivio.zalratra.recognitionandrewards.presentation.GiveRecognitionTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.components.AddVideoAttachment
import com.brivivio.zalratra.recognitionandrewards.presentation.components.AddVideoAttachmentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.components.EmbeddedVideoAttachment
import com.brivivio.zalratra.recognitionandrewards.presentation.components.ImageAttachment
import com.brivivio.zalratra.recognitionandrewards.presentation.components.RecognitionBadgeEditTile
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.AttachmentOptionsScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BadgePickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BoostRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ConfirmBoostRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.EmbeddedVideoScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.OriginatorPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.PrivacySelectionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RefineAIAssistScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.extension.truncateRecipientsNames
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel.AttachmentUiState.DataType
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.embeddedvideo.EmbeddedVideoScreenNavigationResult
import com.brivivio.zalratra.recognitionandrewards.presentation.model.PrivacyVisibilityPickerType
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Entry point used by navigation, responsible for creating the view model and receiving
 * destination results. The people finder and embedded video recipients are not consumed here; they
 * are passed down because the next overload registers them with remembered lambdas that unpack the
 * result objects before calling the view model.
 */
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
    // A null args falls back to default nav args for the view model, but the screen below still
    // reads the raw args, so a null there never counts as opened from the community.
    val navArgs = args ?: GiveRecognitionNavArgs()
    // Global view models are resolved from the global scope, all others from the user session scope
    val scope: Scope = if (GiveRecognitionViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when the screen is composed
    // without an owner. Both the view model store and the default creation extras come from this
    // owner, so the resolved view model lives exactly as long as that owner's store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The remembered value is a lambda that builds a ParametersHolder holding navArgs as its
    // single element, not a holder itself. Koin invokes it only when it has to create the view
    // model; an instance already in the store is returned unchanged, so a different navArgs later
    // does not reach it.
    val parameters = remember(navArgs) { { ParametersHolder(mutableListOf(navArgs)) } }
    // The qualifier and key are both null, so recompositions under the same owner get back the
    // instance already kept in its store rather than a new one; scope decides which Koin scope
    // supplies the view model's own dependencies.
    val viewModel = resolveViewModel(
        GiveRecognitionViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parameters,
    )
    // Each onNavResultValue hands the value a destination returns to a view model method
    // reference. For example, the refine screen returns a String that goes to onCommentChange
    // exactly as if the user had typed it.
    refineAIAssistResultRecipient.onNavResultValue(viewModel::onCommentChange)
    privacySelectionResultRecipient.onNavResultValue(viewModel::onPrivacySelect)
    boostRecognitionResultRecipient.onNavResultValue(viewModel::onConfirmAmount)
    badgePickerResultRecipient.onNavResultValue(viewModel::onBadgeSelect)
    // The AttachmentOption chosen on the attachment options destination arrives through the same
    // onAttachmentOptionClick entry used for an option click.
    attachmentSelectionResultRecipient.onNavResultValue(viewModel::onAttachmentOptionClick)
    videoHubResultRecipient.onNavResultValue(viewModel::onVideoHubResult)
    // The confirm boost destination returns a Boolean and the originator picker an OriginatorType;
    // both are forwarded without any checks.
    confirmBoostResultRecipient.onNavResultValue(viewModel::onConfirmBoostMoneyResult)
    originatorResultRecipient.onNavResultValue(viewModel::onOriginatorResult)

    // The people finder and embedded video results, the events and the form itself are handled
    // by the screen below.
    LocalSnackbarHostStateProvider {
        // LocalSnackbarHostStateProvider wraps the call so that the snackbar state read inside the
        // theme block and the one read by PctyLegacySnackbarHost in the scaffold come from this
        // same provider.
        GiveRecognitionScreen(
            navigator = navigator,
            args = args,
            resultBackNavigator = resultNavigator,
            peopleFinderResultRecipient = peopleFinderResultRecipient,
            embeddedVideoResultRecipient = embeddedVideoResultRecipient,
            model = viewModel,
        )
    }
}

/**
 * Stateful host between navigation and the stateless layout. model defaults to koinViewModel()
 * when a caller does not pass one, but the entry point above always passes the instance it
 * resolved itself.
 */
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
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // uiState keeps its last value in the background and catches up when the screen is started
    // again.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // System back calls onCloseButtonClick instead of the default pop, so the view model decides
    // what back means. The lambda is remembered per model so the handler keeps one stable callback
    // across recompositions.
    BackHandler(onBack = remember(model) { { model.onCloseButtonClick() } })

    // Only selectedPeople is taken from the people finder result; any other content of the result
    // is ignored here.
    peopleFinderResultRecipient.onNavResultValue(
        remember(model) {
            { result: PeopleFinderNavigationResult -> model.onRecipientsResult(result.selectedPeople) }
        }
    )
    // The embedded video result is split into url and html, which are passed to
    // onEmbeddedVideoResult as two separate arguments.
    embeddedVideoResultRecipient.onNavResultValue(
        remember(model) {
            { result: EmbeddedVideoScreenNavigationResult -> model.onEmbeddedVideoResult(result.url, result.html) }
        }
    )

    // When opened from the community, going back leads to the community impressions portal
    val navigateBack: (() -> Unit) -> Unit = remember(args, navigator) {
        { action: () -> Unit ->
            if (args?.isFromCommunity == true &&
                navigator.isCurrentDestination(DestinationTo.RecognitionAndRewards.GiveRecognition())
            ) {
                // clearBackStack = true makes the portal the only entry, so back from the portal
                // cannot return to this form. The isCurrentDestination check means that if another
                // destination is already on top, the caller's action runs instead of this portal
                // jump.
                navigator.navigate(
                    DestinationTo.Portals.Screen(PortalRoute(PortalPath.CommunityImpressions)),
                    NavigationOptions(clearBackStack = true)
                )
            } else {
                // Used when the screen was not opened from the community or is no longer the
                // current destination; the caller decides what the action does.
                action()
            }
        }
    }

    // PickVisualMedia returns one Uri, or null when nothing was picked; null is ignored, so a
    // cancelled pick never reaches the view model.
    val mediaPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = remember(context, model) {
            { uri: Uri? ->
                if (uri != null) {
                    // The video check runs before the image check. A Uri that passes neither
                    // isVideo nor isImage is dropped without any message.
                    if (uri.isVideo(context)) {
                        model.onMediaPickerVideoResult(uri)
                    } else if (uri.isImage(context)) {
                        model.onMediaPickerImageResult(uri)
                    }
                }
            }
        }
    )
    // Only the permission state is created here; it is handed to the event collector, so the request
    // happens when an event arrives, not on first composition.
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)
    // TakePicture takes the target Uri when launched and returns only a success flag, so the
    // model must already know where the file was written.
    val takePictureLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = remember(model) { { isSuccess: Boolean -> model.onTakePictureResult(isSuccess) } }
    )
    // The Uri from StandardLocationCaptureVideo, null or not, goes to onCaptureVideoResult
    // unfiltered, unlike the media picker result above.
    val captureVideoLauncher = rememberLauncherForActivityResult(
        contract = StandardLocationCaptureVideo(),
        onResult = remember(model) { { uri: Uri? -> model.onCaptureVideoResult(uri) } }
    )

    // The theme applies to everything below, including the stateless layout, so colors and
    // typography are read inside it.
    BrivivioTheme {
        // Read under the provider set up by the entry point; this is the same state the scaffold's
        // snackbar host observes, and it is handed to the collector.
        val snackbarHostState = LocalSnackbarHostState.current
        // Starts true and follows start/resume (false) and pause/stop (true), so events that open
        // a bottom sheet are dropped while the screen is in the background.
        val dropBottomSheetOpenEventsUntilResumed = remember { mutableStateOf(true) }
        // Each callback is remembered without keys because it only writes the same MutableState,
        // which itself is remembered once for this composition.
        ScreenLifecycleObserver(
            onPause = remember { { dropBottomSheetOpenEventsUntilResumed.value = true } },
            onStop = remember { { dropBottomSheetOpenEventsUntilResumed.value = true } },
            onStart = remember { { dropBottomSheetOpenEventsUntilResumed.value = false } },
            onResume = remember { { dropBottomSheetOpenEventsUntilResumed.value = false } },
        )
        // Any coroutine started in this scope is cancelled when this screen leaves the
        // composition.
        val eventScope = rememberCoroutineScope()
        // Built on every recomposition of this block, not remembered. It bundles every launcher,
        // navigator, the permission state and the lifecycle flag, so the view model's events can
        // become navigation, pickers, camera use and snackbars without the view model holding
        // Android objects.
        val eventCollector = GiveRecognitionEventCollector(
            scope = eventScope,
            navigateUp = navigateBack,
            navigator = navigator,
            context = context,
            mediaPickerLauncher = mediaPickerLauncher,
            cameraPermissionState = cameraPermissionState,
            takePictureLauncher = takePictureLauncher,
            captureVideoLauncher = captureVideoLauncher,
            snackbarHostState = snackbarHostState,
            dropBottomSheetOpenEventsUntilResumed = dropBottomSheetOpenEventsUntilResumed,
            resultNavigator = resultBackNavigator,
            viewModel = model,
        )
        // Every event from model.uiEvent is passed to the collector's emit method.
        EventObservingEffect(model.uiEvent, eventCollector::emit)

        // LocalSoftwareKeyboardController.current is nullable in Compose, and the value is passed
        // to the bottom bar contract as it is.
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current
        // Hides the keyboard and clears focus before the bottom bar actions reach the view model
        val managedBottomBarContract = ManagedBottomBarContract(model, keyboardController, focusManager)
        // model is passed as the screen contract, so form actions reach the view model directly,
        // while bottom bar actions go through the keyboard-managing wrapper first.
        GiveRecognitionScreen(uiState, model, managedBottomBarContract)
    }
}

/**
 * Title for the attachment upload error dialog. The when is an expression over the three error
 * types with no else branch, so adding a type fails compilation until both this property and text
 * below handle it.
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

/**
 * Message body matching title above; the two mappings need to list the same error types.
 */
private val GiveRecognitionViewModel.AttachmentUiState.ErrorType.text: String
    @Composable get() = when (this) {
        GiveRecognitionViewModel.AttachmentUiState.ErrorType.General ->
            stringResource(id = R.string.rnr_attachment_upload_failed_dialog_message_general)
        GiveRecognitionViewModel.AttachmentUiState.ErrorType.InvalidFileSize ->
            stringResource(id = R.string.rnr_attachment_upload_failed_dialog_message_unsupported_file_size)
        GiveRecognitionViewModel.AttachmentUiState.ErrorType.InsufficientDiskSpace ->
            stringResource(id = R.string.rnr_attachment_upload_failed_dialog_message_low_storage_space)
    }

/**
 * Stateless layout that takes only the UiState and two contracts, so it can be previewed or tested
 * with fake contracts and no view model.
 */
@Composable
fun GiveRecognitionScreen(
    uiState: GiveRecognitionViewModel.UiState,
    screenContract: GiveRecognitionScreenContract,
    bottomBarContract: GiveRecognitionBottomBarContract,
) {
    // Any state other than Loaded turns on the scaffold's loading indicator and leaves the content
    // and bottom bar slots empty.
    val isLoaded = uiState is GiveRecognitionViewModel.UiState.Loaded

    if (uiState is GiveRecognitionViewModel.UiState.Loaded) {
        // The discard alert and the attachment error alert depend on separate fields, so both can
        // be shown at once when both are set.
        if (uiState.showDiscardChangesAlert) {
            DiscardChangesAlertDialog(
                screenContract,
            )
        }

        // The alert stays up as long as attachment.error is non-null; it closes only when the
        // state no longer carries an error.
        uiState.attachment.error?.let { attachmentError ->
            AddAttachmentErrorAlert(
                attachmentError,
                screenContract,
            )
        }
    }

    // The top bar slot holds both the title row and the error banner, so the banner sits above the
    // scrolling form and stays visible while it scrolls.
    PctyScaffold(
        modifier =
            Modifier
                .testTag(GiveRecognitionTestIds.giveRecognitionScreen),
        topBar = {
            Column {
                PctyTopBar(
                    backgroundColor = legacyBackgroundWhite,
                    title = {
                        Text(text = stringResource(id = R.string.give_recognition_title))
                    },
                    titleAlignment = Alignment.CenterStart,
                    actions = {
                        PctyTopBarActionIcon(
                            painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_close),
                            contentDescription = null,
                            onClick = CloseButtonClickAction(screenContract),
                            modifier =
                                Modifier
                                    .testTag(GiveRecognitionTestIds.giveRecognitionScreenCloseButton),
                        )
                    },
                )

                // The safe cast gives null for any non-Loaded state, so the banner is hidden while
                // loading; a Loaded state with no errorBanner hides it too.
                val error = (uiState as? GiveRecognitionViewModel.UiState.Loaded)?.errorBanner?.let { text(it) }

                PctyAnimatedNullableVisibility(
                    target = error,
                    content = {
                        Text(
                            text = it,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    },
                )
            }
        },
        bottomBar = {
            if (uiState is GiveRecognitionViewModel.UiState.Loaded) {
                // The bottom bar is empty until loaded, so send and attachment actions cannot be
                // used while the form has no data.
                BottomBarContent(
                    uiState,
                    bottomBarContract,
                )
            }
        },
        isLoading = !isLoaded,
        backgroundColor = legacyBackgroundWhite,
        content = {
            if (uiState is GiveRecognitionViewModel.UiState.Loaded) {
                // The content slot is a box, so the snackbar host declared after the form is drawn
                // over it, aligned to the bottom center.
                ScreenContent(
                    uiState,
                    screenContract,
                )
            }

            PctyLegacySnackbarHost(
                snackbarHostState = LocalSnackbarHostState.current,
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter),
            )
        },
    )
}

// Lays out the originator, recipients, carbon copy, badge, note and attachment sections.
@Composable
private fun ScreenContent(
    loaded: GiveRecognitionViewModel.UiState.Loaded,
    contract: GiveRecognitionScreenContract,
) {
    // The outer column scrolls vertically, so the note field, which has no line limit, pushes the
    // attachment preview down instead of clipping it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The From row is shown only when displayName is non-null; when canChangeOriginator is
            // false the row stays visible but its click is disabled.
            loaded.originator.displayName?.let { displayName ->
                OriginatorRow(
                    originator = displayName,
                    enabled = loaded.originator.canChangeOriginator,
                    onClick = contract::onSelectOriginatorClick,
                )
            }

            RecipientsSearchBox(
                state = loaded.recipients,
                onSearchClick = contract::onSelectRecipientsClick,
                onCcClick = contract::onCarbonCopyButtonClick,
            )

            // This box and the CC button in RecipientsSearchBox depend on the same
            // showCarbonCopyBox flag, so the button disappears when the box appears.
            AnimatedVisibility(visible = loaded.recipients.showCarbonCopyBox) {
                CarbonCopySearchBox(
                    items = loaded.recipients.ccRecipients,
                    onSearchClick = GiveRecognitionScreenSelectCarbonCopyRecipientsClickAction(contract),
                )
            }
        }

        // Divider with error if recipient is empty and carbon copy not open
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = if (loaded.recipients.isEmptyErrorVisible && !loaded.recipients.showCarbonCopyBox) {
                legacyErrorRed
            } else {
                legacyDividerColor
            },
        )

        // Badge
        RecognitionBadgeEditTile(
            data = loaded.badge.tileData,
            onBadgeTileClick = contract::onBadgeTileClick,
            isError = loaded.badge.isEmptyErrorVisible,
            modifier = Modifier
                .padding(all = spacing.space_xl)
                .testTag(GiveRecognitionTestIds.badge),
        )

        // Note
        PctyInputTextField(
            value = loaded.comment.comment,
            modifier = Modifier
                .testTag(GiveRecognitionTestIds.noteTextField)
                .padding(horizontal = spacing.space_xl)
                .onFocusChanged { state -> commentFieldFocusChanged(contract, state) }
                .fillMaxWidth(),
            onValueChange = contract::onCommentChange,
            placeholder = stringResource(R.string.rnr_give_recognition_note_hint),
            maxLines = Int.MAX_VALUE,
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
        )
        // Only EmptyError is shown under the note. Other validation errors, such as OverLimit, are
        // shown in the bottom bar, which filters EmptyError out, so each error appears in exactly
        // one place.
        PctyAnimatedNullableVisibility(
            target = (loaded.comment.validationError as? GiveRecognitionViewModel.CommentValidationError.EmptyError),
            content = {
                Text(
                    modifier = Modifier
                        .padding(horizontal = spacing.space_xl),
                    text = "*" + stringResource(R.string.rnr_give_recognition_comment_empty_required_error),
                    color = legacyErrorRed,
                    maxLines = 5,
                )
            },
        )

        // Attachment button
        PctyAnimatedNullableVisibility(
            target = loaded.attachment.data,
            content = { dataUi ->
                AttachmentContent(contract, dataUi)
            },
        )
    }
}

// Carbon-copy recipients column; the divider turns red while the recipients error is shown.
@Composable
private fun AnimatedVisibilityScope.CcRecipientsContent(
    state: GiveRecognitionViewModel.UiState.Loaded,
    contract: GiveRecognitionScreenContract
) {
    // Not called anywhere in this document. It draws a divider that turns red with the recipients
    // empty error, then the CC search box.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = when (state.recipients.isEmptyErrorVisible) {
                true -> legacyErrorRed
                false -> legacyDividerColor
            }
        )
        // The click action is remembered per contract, so the search box gets the same action
        // instance across recompositions.
        CarbonCopySearchBox(
            state.recipients.ccRecipients,
            remember(contract) { GiveRecognitionScreenSelectCarbonCopyRecipientsClickAction(contract) }
        )
    }
}

/**
 * Forwards only isFocused, so the view model sees a plain Boolean for each focus change of the
 * note field.
 */
private fun commentFieldFocusChanged(
    contract: GiveRecognitionScreenContract,
    focusState: FocusState
) {
    contract.onCommentFieldFocusChange(focusState.isFocused)
}

// Renders the preview matching the current attachment type.
@Composable
private fun AnimatedVisibilityScope.AttachmentContent(
    contract: GiveRecognitionScreenContract,
    attachment: DataType
) {
    // The when covers four attachment kinds. Click lambdas are keyed on attachment as well as
    // contract, so the remembered lambda is rebuilt when the attachment changes. Each video state
    // maps to one AddVideoAttachmentUiState; only Uploaded carries a url. GIFs use the numbered
    // action variants, not the image ones.
    when (attachment) {
        is DataType.Image -> ImageAttachmentContent(
            attachment,
            remember(contract, attachment) { { contract.onAttachmentClick(attachment) } },
            remember(contract) { RemoveAttachmentButtonClickAction(contract) },
            remember(contract) { AddAttachmentErrorAction(contract) }
        )

        is DataType.Gif -> GifAttachmentContent(
            attachment,
            remember(contract, attachment) { { contract.onAttachmentClick(attachment) } },
            remember(contract) { RemoveAttachmentButtonClickAction2(contract) },
            remember(contract) { AddAttachmentErrorAction2(contract) }
        )

        is DataType.Video -> AddVideoAttachment(
            state = when (attachment) {
                is DataType.Video.Uploading -> AddVideoAttachmentUiState.Uploading
                is DataType.Video.Uploaded -> AddVideoAttachmentUiState.Uploaded(attachment.url)
                is DataType.Video.Processing -> AddVideoAttachmentUiState.Processing
            },
            onRemoveButtonClick = remember(contract) { RemoveAttachmentButtonClickAction3(contract) },
            modifier = Modifier
                .padding(spacing.space_xl)
                .fillMaxWidth()
        )

        is DataType.EmbeddedVideo -> EmbeddedVideoAttachment(
            html = attachment.html,
            modifier = Modifier.padding(spacing.space_xl),
            onClick = remember(contract) { RemoveAttachmentButtonClickAction4(contract) }
        )
    }
}

/**
 * Public helper that shows one comment validation error. The error supplies its own text and
 * color, and the info icon appears only for OverLimit.
 */
@Composable
fun CommentValidationInfo(e: GiveRecognitionViewModel.CommentValidationError, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .padding(
                start = spacing.space_xl,
                top = spacing.space_xl,
                bottom = spacing.space_xl)
            .testTag(GiveRecognitionTestIds.noteTextErrorMessage),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Inside the Row this resolves to the RowScope AnimatedVisibility, whose default
        // transitions expand horizontally, unlike the explicit vertical transitions used for the
        // refine button.
        AnimatedVisibility(visible = e is GiveRecognitionViewModel.CommentValidationError.OverLimit) {
            Icon(
                modifier = Modifier.size(18.dp),
                painter = painterResource(R.drawable.ic_info_circle),
                contentDescription = null
            )
        }

        Text(
            text = e.text.asString(),
            color = e.textColor,
            style = legacyCaptionListItem
        )
    }
}

/**
 * Row holding the To search box and the CC button. The search box carries weight 10f and the
 * button is declared with weight 1f.
 */
@Composable
private fun RecipientsSearchBox(
    state: GiveRecognitionViewModel.RecipientsUiState,
    onSearchClick: () -> Unit,
    onCcClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BasePeopleSearchBox(
            modifier = Modifier.weight(10f),
            label = stringResource(id = R.string.rnr_give_recognition_recipients_to_hint),
            emptyText = stringResource(id = R.string.rnr_give_recognition_recipients_hint),
            onClick = onSearchClick,
            recipients = state.recipients,
            testTag = GiveRecognitionTestIds.selectRecipientsButton,
            isError = state.isEmptyErrorVisible
        )
        // Only the exit transition is given, fading and shrinking toward the top; the enter
        // transition keeps the RowScope default.
        AnimatedVisibility(visible = !state.showCarbonCopyBox, exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top)) {
            PctyButton(
                text = stringResource(id = R.string.rnr_give_recognition_recipients_cc_button),
                type = PctyButtonType.Common.Tertiary,
                onClick = onCcClick,
                modifier = Modifier
                    .weight(1f)
                    .testTag(GiveRecognitionTestIds.ccRecipientsButton)
            )
        }
    }
}

@Composable
private fun CarbonCopySearchBox(
    items: List<PeopleFinderSearchBoxItemUi>,
    onSearchClick: () -> Unit
) {
    // isError is not passed, so it stays false and the CC box's empty text never turns red, even
    // when the recipients error is visible.
    BasePeopleSearchBox(
        modifier = Modifier.fillMaxWidth(),
        label = stringResource(id = R.string.rnr_give_recognition_recipients_cc_to_hint),
        emptyText = stringResource(id = R.string.rnr_give_recognition_cc_note_hint),
        onClick = onSearchClick,
        recipients = items,
        testTag = GiveRecognitionTestIds.selectCcRecipientsButton
    )
}

// Search box row: shows the chosen recipients as a chip, or the empty-state text when none are chosen.
@Composable
private fun BasePeopleSearchBox(
    modifier: Modifier,
    label: String,
    emptyText: String,
    onClick: () -> Unit,
    recipients: List<PeopleFinderSearchBoxItemUi>,
    testTag: NativeTestId.Tag,
    isError: Boolean = false
) {
    // The whole row is clickable, and the chip inside calls the same onClick, so tapping the
    // label, the empty text or the chip opens the same search.
    Row(
        modifier = modifier
            .height(LegacyRowHeight.default)
            .background(legacyBackgroundWhite)
            .clickable(onClick = onClick)
            .testTag(testTag),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.padding(
                start = spacing.space_xl,
                top = spacing.space_xl,
                bottom = spacing.space_xl
            ),
            text = label,
            style = legacyCaptionListItem
        )
        // With no recipients, the hint text turns legacyErrorRed when isError is true and
        // otherwise uses legacyTextDisabled.
        if (recipients.isEmpty()) {
            Text(
                modifier = Modifier
                    .padding(
                        start = spacing.space_md,
                        top = spacing.space_xl,
                        bottom = spacing.space_xl
                    ),
                text = emptyText,
                style = legacyBody1Regular.copy(color = if (isError) legacyErrorRed else legacyTextDisabled)
            )
        } else {
            // All recipients are merged into one chip whose title is built by
            // truncateRecipientsNames from their display texts, so three chosen people still give
            // a single chip. The LazyRow holds that one item, with end padding space_7xl.
            LazyRow(
                modifier = Modifier.padding(start = spacing.space_md),
                contentPadding = PaddingValues(end = spacing.space_7xl),
                horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
                verticalAlignment = Alignment.CenterVertically
            ) {
                item {
                    PctySearchBoxChip(
                        modifier = Modifier.testTag(GiveRecognitionTestIds.selectedRecipientsChip),
                        title = recipients.map { it.displayText.asString() }.truncateRecipientsNames().asString(),
                        onChipClick = onClick
                    )
                }
            }
        }
    }
}

/**
 * Read-only From row whose click is controlled by enabled. The divider below is emitted by this
 * function, so it appears and disappears together with the row.
 */
@Composable
private fun OriginatorRow(
    originator: String,
    enabled: Boolean,
    onClick: () -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(LegacyRowHeight.default)
            .background(legacyBackgroundWhite)
            .clickable(enabled = enabled, onClick = onClick)
            .testTag(GiveRecognitionTestIds.selectOriginatorButton),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label and the value use different text styles but the same vertical padding, so they
        // line up in the fixed row height.
        Text(
            modifier = Modifier.padding(
                start = spacing.space_xl,
                top = spacing.space_xl,
                bottom = spacing.space_xl
            ),
            text = stringResource(R.string.rnr_give_recognition_recipients_from_label),
            style = legacyCaptionListItem
        )
        Text(
            modifier = Modifier.padding(
                start = spacing.space_md,
                top = spacing.space_xl,
                bottom = spacing.space_xl
            ),
            text = originator,
            style = legacySubtitle1ListItem
        )
    }
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = legacyDividerColor
    )
}

/**
 * Bottom bar in three bands: non-empty validation messages, the chip row with the optional reward
 * summary, and a bordered action bar with the attachment, boost and send buttons.
 */
@Composable
private fun BottomBarContent(
    loaded: GiveRecognitionViewModel.UiState.Loaded,
    contract: GiveRecognitionBottomBarContract,
) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        // takeUnless drops EmptyError because it is already shown under the note field; null stays
        // null. For example, OverLimit is shown here, EmptyError is not.
        PctyAnimatedNullableVisibility(
            loaded.comment.validationError.takeUnless { it == GiveRecognitionViewModel.CommentValidationError.EmptyError }
        ) { error ->
            CommentValidationInfo(error)
        }

        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The title and the icon both come from privacyVisibility, so a privacy result
                // from the picker updates this button in one state change.
                LegacyPctyOutlinedButton(
                    text = loaded.privacyVisibility.title.asString(),
                    backgroundColor = legacyBackgroundWhite,
                    borderColor = legacyBorderInactive,
                    modifier = Modifier
                        .padding(bottom = spacing.space_xs, start = spacing.space_xl)
                        .testTag(GiveRecognitionTestIds.privacyButton),
                    onClick = contract::onPostVisibilityButtonClick,
                    leadingIcon = { BottomBarPrivacyIcon(loaded) },
                )

                // The chip appears whenever rewardChip is non-null, whatever buttonState is, and
                // it is enabled only when buttonState is Enabled; any other value shows it
                // disabled.
                if (loaded.reward.rewardChip != null) {
                    LegacyPctyOutlinedButton(
                        text = loaded.reward.rewardChip.asString(),
                        backgroundColor = legacyBackgroundWhite,
                        contentColor = legacyBlack,
                        borderColor = legacyBorderInactive,
                        modifier = Modifier
                            .padding(bottom = spacing.space_xs, start = spacing.space_md)
                            .testTag(GiveRecognitionTestIds.rewardChipButton),
                        enabled = loaded.reward.buttonState == RewardsAvailability.Enabled,
                        onClick = contract::onRewardsButtonClick,
                        leadingIcon = {
                            Icon(
                                painter = painterResource(DesignSystemR.drawable.ic_dollar_sign),
                                contentDescription = null,
                            )
                        },
                    )
                }
                // The weighted spacer takes the free width, so the refine button sits at the end
                // of the row whether or not the reward chip is shown.
                Spacer(modifier = Modifier.weight(1f))
                // Not the RowScope overload, so the vertical transitions apply
                androidx.compose.animation.AnimatedVisibility(
                    visible = loaded.comment.comment.isNotBlank(),
                    enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
                    exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top),
                ) {
                    // The refine button is shown only while the comment has non-blank text; text
                    // made only of spaces hides it.
                    BottomBarRefineButton(contract)
                }
            }

            // The reward summary line is shown under the chip row only when summaryWithBalance is
            // non-null.
            loaded.reward.summaryWithBalance?.let { summary ->
                Text(
                    text = summary.asString(),
                    color = legacyTextLight,
                    style = legacyCaptionListItem,
                    modifier = Modifier
                        .padding(bottom = spacing.space_sm, start = spacing.space_xl)
                        .testTag(GiveRecognitionTestIds.summaryWithBalance)
                )
            }
        }

        // The border is drawn around the whole box with only the top corners rounded, which sets
        // the action bar apart from the form above.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    borders.weight.default,
                    legacyBorderInactive,
                    RoundedCornerShape(
                        topStart = borders.radius.xl,
                        topEnd = borders.radius.xl
                    )
                )
                .padding(horizontal = spacing.space_xl, vertical = spacing.space_md)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The add-attachment button exists only while attachment.enabled is true; when it
                // is false, the boost button moves to the start of the row.
                if (loaded.attachment.enabled) {
                    PctyButton(
                        type = PctyButtonType.Common.Default,
                        onClick = contract::onAddAttachmentButtonClick,
                        modifier =
                            Modifier.testTag(GiveRecognitionTestIds.giveRecognitionAddAttachmentButton),
                        text = null,
                        shape = PctyButtonShape.Circle,
                        size = PctyButtonSize.Small,
                        icon = PctyButtonIcon.Legacy(
                            painter = painterResource(R.drawable.ic_plus_bold),
                        ),
                    )
                }
                // Boost
                if (loaded.reward.buttonState != RewardsAvailability.Hidden) {
                    // Shown unless buttonState is Hidden, and enabled only when it is Enabled. It
                    // calls the same onRewardsButtonClick as the reward chip, so both start the
                    // same flow.
                    BoostButton(
                        enabled = loaded.reward.buttonState == RewardsAvailability.Enabled,
                        onClick = contract::onRewardsButtonClick,
                        modifier = Modifier.testTag(GiveRecognitionTestIds.boostButton)
                    )
                }
                // The weighted spacer pushes Send to the trailing edge whichever optional buttons
                // come before it.
                Spacer(Modifier.weight(1f))
                // No enabled flag is passed to Send, so the button itself does not reflect whether
                // the form is complete.
                PctyButton(
                    type = PctyButtonType.Common.Primary,
                    size = PctyButtonSize.Small,
                    onClick = contract::onSendRecognitionButtonClick,
                    text = stringResource(com.brivivio.zalratra.recognitionandrewards.R.string.rnr_give_recognition_button_send),
                    modifier = Modifier.testTag(GiveRecognitionTestIds.sendButton)
                )
            }
        }
    }
}

/**
 * Icon for the privacy button. It has no content description, since the button text already names
 * the privacy level.
 */
@Composable
private fun BottomBarPrivacyIcon(loaded: GiveRecognitionViewModel.UiState.Loaded) {
    Icon(
        painter = painterResource(loaded.privacyVisibility.iconResId),
        contentDescription = null,
        modifier = Modifier.padding(horizontal = spacing.space_xxs),
        tint = legacyGraphite1200,
    )
}

/**
 * The AnimatedVisibilityScope receiver means this can only be called inside an AnimatedVisibility
 * content block, as the bottom bar does.
 */
@Composable
private fun AnimatedVisibilityScope.BottomBarRefineButton(
    contract: GiveRecognitionBottomBarContract,
) {
    // The string and colors are read into locals before building the button. The click action is a
    // new RefineButtonClickAction on every recomposition, since it is not remembered.
    val refineText = stringResource(R.string.rnr_give_recognition_button_refine)
    val backgroundWhite = legacyBackgroundWhite
    val borderColor = legacyBorderInactive

    LegacyPctyOutlinedButton(
        refineText,
        backgroundColor = backgroundWhite,
        onClick = RefineButtonClickAction(contract),
        modifier = Modifier
            .padding(
                end = spacing.space_xl,
                bottom = spacing.space_xs,
            )
            .testTag(GiveRecognitionTestIds.refineButton),
        borderColor = borderColor,
        shape = RoundedCornerShape(borders.radius.xl),
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.Edit,
                contentDescription = null,
            )
        },
    )
}

/**
 * IconButton with its height capped at the small button size, so it lines up with the neighbouring
 * small buttons.
 */
@Composable
private fun BoostButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.heightIn(max = PctyButtonSize.Small.value),
        enabled = enabled,
    ) {
        Icon(
            painter = painterResource(DesignSystemR.drawable.ic_dollar_sign),
            contentDescription = null,
            tint = if (enabled) legacyGreen800 else legacyTextDisabled,
        )
    }
}

/**
 * isFloating follows isUploading, and the retry action passed in is wired to ImageAttachment's
 * onError.
 */
@Composable
private fun ImageAttachmentContent(
    image: DataType.Image,
    onClick: () -> Unit,
    onRemove: () -> Unit,
    onRetry: () -> Unit,
) {
    ImageAttachment(
        modifier = Modifier
            .padding(spacing.space_xl)
            .fillMaxWidth(),
        imageModifier = Modifier.fillMaxWidth(),
        uri = image.uri,
        isFloating = image.isUploading,
        onClick = onClick,
        onRemoveButtonClick = onRemove,
        onError = onRetry,
    )
}

/**
 * The GIF is drawn only when its fixed-width rendition and that rendition's gifUrl both exist. Its
 * box uses the rendition's numbers as dp; for example, width 200 and height 150 give a 200.dp by
 * 150.dp image. isFloating is always false here.
 */
@Composable
private fun GifAttachmentContent(
    gif: DataType.Gif,
    onClick: () -> Unit,
    onRemove: () -> Unit,
    onRetry: () -> Unit,
) {
    val fixedWidth = gif.media.images.fixedWidth
    // Nothing is shown when the GIF has no fixed-width rendition
    fixedWidth?.gifUrl?.let { url ->
        ImageAttachment(
            modifier = Modifier.padding(spacing.space_xl),
            imageModifier = Modifier
                .width(fixedWidth.width.dp)
                .height(fixedWidth.height.dp),
            uri = Uri.parse(url),
            isFloating = false,
            onClick = onClick,
            onRemoveButtonClick = onRemove,
            onError = onRetry,
        )
    }
}

/**
 * Discard confirmation dialog with the test tag used by UI tests; its buttons come from
 * discardChangesButtons so other callers in the module can reuse them.
 */
@Composable
private fun DiscardChangesAlertDialog(contract: GiveRecognitionScreenContract) {
    PctyAlertDialog(
        modifier = Modifier.testTag(GiveRecognitionTestIds.discardDialog),
        title = stringResource(R.string.rnr_give_recognition_discard_alert_title),
        text = stringResource(R.string.rnr_give_recognition_discard_alert_description),
    ) {
        // The buttons are emitted inside the dialog's ColumnScope, which is why the helper is a
        // ColumnScope extension.
        discardChangesButtons(contract = contract)
    }
}

// Buttons of the discard changes alert dialog.
@Composable
internal fun ColumnScope.discardChangesButtons(contract: GiveRecognitionScreenContract) {
    // Discard comes first as the full-width default button and cancel comes below it as a tertiary
    // button. Both actions are remembered per contract, so recompositions reuse the same
    // instances.
    PctyButton(
        text = stringResource(R.string.rnr_give_recognition_discard_alert_button_discard),
        type = PctyButtonType.Common.Default,
        width = PctyButtonWidth.Fill,
        onClick = remember(contract) { DiscardChangesConfirmAction(contract) },
        modifier = Modifier.testTag(GiveRecognitionTestIds.discardDialogConfirmButton),
    )
    PctyButton(
        text = stringResource(R.string.rnr_give_recognition_discard_alert_button_cancel),
        type = PctyButtonType.Common.Tertiary,
        width = PctyButtonWidth.Fill,
        onClick = remember(contract) { DiscardChangesDismissAction(contract) },
        modifier = Modifier.testTag(GiveRecognitionTestIds.discardDialogCancelButton),
    )
}

/**
 * One-button alert for attachment upload failures; the same dismiss button is used for every error
 * type, and only the title and message change.
 */
@Composable
private fun AddAttachmentErrorAlert(
    type: GiveRecognitionViewModel.AttachmentUiState.ErrorType,
    contract: GiveRecognitionScreenContract,
) {
    // type.title and type.text are the composable extension properties defined above, so they
    // resolve their strings during composition.
    PctyAlertDialog(
        title = type.title,
        text = type.text,
        buttons = {
            PctyButton(
                text = stringResource(R.string.rnr_attachment_upload_failed_dialog_primary_button),
                type = PctyButtonType.Common.Primary,
                width = PctyButtonWidth.Fill,
                onClick = remember(contract) { AddAttachmentErrorDismissAction(contract) },
            )
        },
    )
}

/**
 * Maps each error banner state to display text, using a when with no else branch. CommentTooLong
 * formats COMMENT_CHAR_MAX_COUNT into its resource string. InvalidData is the only case that shows
 * state.message directly instead of a resource.
 */
@Composable
private fun text(state: GiveRecognitionViewModel.ErrorBannerUiState): String =
    when (state) {
        is GiveRecognitionViewModel.ErrorBannerUiState.AttachmentUploading ->
            stringResource(R.string.rnr_give_recognition_attachment_uploading_warning)

        is GiveRecognitionViewModel.ErrorBannerUiState.CommentTooLong -> stringResource(
            R.string.rnr_give_recognition_comment_warning_limit_reached_banner,
            COMMENT_CHAR_MAX_COUNT,
        )

        is GiveRecognitionViewModel.ErrorBannerUiState.InsufficientBalance -> stringResource(R.string.rnr_give_recognition_badge_warning_insufficient_balance)
        is GiveRecognitionViewModel.ErrorBannerUiState.FormIncomplete -> stringResource(R.string.rnr_give_recognition_empty_warning)
        is GiveRecognitionViewModel.ErrorBannerUiState.InvalidData -> state.message
        is GiveRecognitionViewModel.ErrorBannerUiState.VideoUrlMissing -> stringResource(R.string.rnr_give_recognition_video_url_missing_for_selection)
        is GiveRecognitionViewModel.ErrorBannerUiState.UnknownError -> stringResource(R.string.rnr_give_recognition_warning_unknown_error)
    }
