/*
 * Hosts a web portal screen in Compose. It resolves a PortalBaseViewModel from Koin with the
 * portal route as its only parameter, builds the portal view through an AndroidView factory, and
 * layers loading, error, snackbar and in-app browser UI on top, driven by the view model's
 * uiState. The communicator proxy captured when the factory builds the portal is the shared
 * channel back to the page: picker and capture results, navigation results, back presses, focus
 * changes and the unread count all pass through it. Until that proxy exists, results from other
 * screens wait in PortalResultHolder objects, and the factory hands each of them the proxy right
 * after storing it. View model events are collected while the lifecycle is started and can launch
 * pickers, use the camera permission or fill a bottom sheet whose choices hide the sheet before
 * acting.
 */
package com.brivivio.zalratra.portalspresentation.screens

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.BackHandler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.getImagesFilePathForImagesSelection
import com.brivivio.zalratra.corepresentation.getVideoFilePathForVideoSelection
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.permissions.isGranted
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyWebViewBackground
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.nativeIntegration.input.NativeInputElement
import com.brivivio.zalratra.nativeIntegration.input.NativeInputModel
import com.brivivio.zalratra.portalspresentation.R
import com.brivivio.zalratra.portalspresentation.mainComponents.PortalService
import com.brivivio.zalratra.portalspresentation.mainComponents.WebViewState
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalCameraScreenDestination
import com.brivivio.zalratra.signature.presentation.AddSignatureResult
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * Composes one portal screen. jsonExtraData and showBackButton are combined by the view model into
 * the navigation data handed to the portal. With enableInPortalRouteNavigation left at false,
 * route changes only update the path and data the factory reads and are never pushed into a portal
 * that is already loaded.
 */
@Composable
fun PortalBaseScreen(
    navigator: ScreenNavigator,
    portalRoute: PortalRoute,
    claim: Claim?,
    jsonExtraData: String?,
    showBackButton: Boolean,
    cameraResultRecipient: ResultRecipient<PortalCameraScreenDestination, String>,
    addSignatureResultRecipient: OpenResultRecipient<AddSignatureResult>,
    videoHubResultRecipient: OpenResultRecipient<VideoHubNavigationResult>,
    enableInPortalRouteNavigation: Boolean = false
) {
    // Used by the photo and video pickers to turn picked uris into file paths, and passed to the
    // event collector.
    val context = LocalContext.current
    // The view model lives either in the global or in the user session Koin scope
    val globalScope =
        if (PortalBaseViewModel::class is GlobalViewModel) Injector.getGlobalScope()
        else Injector.getUserSessionScope()

    // Throws IllegalStateException with this message when no owner is provided. The view model is
    // kept in this owner's store, so the same instance is returned across recompositions.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Remembered per portalRoute, so a new parameter lambda is built only when the route changes.
    // It wraps the route as the single constructor parameter.
    val parameters: () -> ParametersHolder = remember(portalRoute) {
        { ParametersHolder(mutableListOf<Any?>(portalRoute)) }
    }
    // Resolved with no qualifier and no key, in the scope chosen above, with the route parameters
    // from the lambda.
    val viewModel = resolveViewModel(
        PortalBaseViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        globalScope,
        parameters
    )
    // Recomputed on every recomposition. Because it is a key of the effect below, a result that is
    // not equal to the previous one restarts that effect.
    val navigationExtraData =
        viewModel.getNavigationExtraData(
            showBackButton,
            jsonExtraData
        )

    // The State holder is kept alongside the delegate because updateUnreadMessageCount is given
    // the holder, and so it reads the value current at the time it runs, not a copy.
    val uiStateHolder = viewModel.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    val sheetContentState = viewModel.sheetContentState.collectAsStateWithLifecycle().value
    // Both values are seeded once from the first route and then kept in step by the effect below.
    // The AndroidView factory reads them at the moment it builds the portal.
    var currentFullPortalPath by remember { mutableStateOf(portalRoute.fullPortalPath) }
    var currentNavigationData by remember { mutableStateOf(navigationExtraData) }
    // Null until NativeInputElement reports its model through onCreated; chat commands from the
    // portal are applied to it.
    val nativeInputModel = remember {
        mutableStateOf<NativeInputModel?>(null)
    }
    // Null until the factory builds the portal. The holder itself is handed to
    // updateUnreadMessageCount, and the delegate below is read by callbacks, back handling and
    // effects.
    val communicatorProxyHolder = remember {
        mutableStateOf<PortalService.CommunicatorProxy?>(null)
    }
    var communicatorProxy by communicatorProxyHolder

    // Restarts when any of the four keys changes. For example, if the route changes while the app
    // is still loading, only the path and data are stored; when isAppReady later turns true, the
    // effect runs again and navigates the loaded portal.
    LaunchedEffect(
        portalRoute,
        navigationExtraData,
        enableInPortalRouteNavigation,
        uiState.isAppReady
    ) {
        val fullPortalPath = portalRoute.fullPortalPath
        currentFullPortalPath = fullPortalPath
        currentNavigationData = navigationExtraData
        // Navigate inside the already loaded portal instead of reloading it
        if (enableInPortalRouteNavigation && uiState.isAppReady) {
            // Does nothing while no portal has been built yet, because the proxy is still null.
            communicatorProxy?.navigateTo(fullPortalPath, navigationExtraData)
        }
    }

    // One permission state shared by the permission effect and the event collector, so a grant
    // made from a camera request is seen by both.
    val cameraPermissionState =
        rememberPermissionState(
            permission = android.Manifest.permission.CAMERA
        )
    // Resolved here because stringResource is only callable during composition, while the event
    // collector that shows these messages runs in a coroutine.
    val problemLoadingPortalErrorMessage = stringResource(
        id = R.string.portals_loading_problem_message
    )
    val failedLoadingPortalErrorMessage = stringResource(
        id = R.string.portals_loading_failed_message
    )

    // Tied to this composition, so sheet-hiding work launched from the sheet callbacks is
    // cancelled when the screen leaves.
    val coroutineScope = rememberCoroutineScope()

    // Remembered so that a result arriving before the portal exists is kept in the holder rather
    // than dropped. The holder's callback forwards the result and a communicator to the view
    // model.
    val pendingPhotoResult = remember {
        mutableStateOf(
            PortalResultHolder<String> { result, communicator ->
                viewModel.onPhotoCaptured(result, communicator)
            }
        )
    }

    // Works the same way as the photo holder, for results coming back from the signature screen.
    val pendingSignatureResult = remember {
        mutableStateOf(
            PortalResultHolder<AddSignatureResult> { result, communicator ->
                viewModel.onAddSignatureResult(result, communicator)
            }
        )
    }

    // Works the same way as the photo holder, for videos chosen on the video hub screen.
    val pendingVideoHubResult = remember {
        mutableStateOf(
            PortalResultHolder<VideoHubNavigationResult> { result, communicator ->
                viewModel.onVideoHubVideoSelection(result, communicator)
            }
        )
    }

    // The uri is null when the user cancels. It is passed on unchanged, together with the file
    // path the context helper derives from it.
    val pickVideoLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            viewModel.onVideoSelect(
                uri = uri,
                filePath = context.getVideoFilePathForVideoSelection(uri),
                portalCommunicator = communicatorProxy
            )
        }

    // This contract reports only success. The file location is the uri the event collector
    // creates, and saves in the view model, before it launches the capture.
    val captureVideoLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.CaptureVideo()
        ) { success ->
            viewModel.onVideoCapture(
                isSaved = success,
                portalCommunicator = communicatorProxy
            )
        }

    // The photo is null both when the user cancels and when no file path can be resolved for the
    // uri, so onPhotoSelect receives the same value in both cases.
    val photoLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.PickVisualMedia()
        ) { uri: Uri? ->
            val photo = uri?.let {
                context.getImagesFilePathForImagesSelection(uri)?.let { filePath ->
                    Photo(
                        uri = uri,
                        filePath = filePath
                    )
                }
            }

            viewModel.onPhotoSelect(
                photo = photo,
                portalCommunicator = communicatorProxy
            )
        }

    // mapNotNull drops each uri whose file path cannot be resolved. For example, three picked
    // images with one unresolved path give two photos, and cancelling gives an empty list.
    val multiPhotoLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.PickMultipleVisualMedia()
        ) { uris: List<Uri> ->
            val photos =
                uris.mapNotNull { uri ->
                    context.getImagesFilePathForImagesSelection(uri)?.let { filePath ->
                        Photo(
                            uri = uri,
                            filePath = filePath
                        )
                    }
                }

            viewModel.onPhotosSelect(
                photos = photos,
                portalCommunicator = communicatorProxy
            )
        }

    // Starts hidden. The event collector receives this state, and the sheet's own callbacks hide
    // it again before acting.
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

    // The result is passed to the holder together with the current proxy, which may still be null
    // if the portal has not been built yet.
    cameraResultRecipient.onNavResultValue { result ->
        pendingPhotoResult.value.onResultReceived(
            result,
            communicatorProxy
        )
    }

    addSignatureResultRecipient.onNavResultValue { result ->
        pendingSignatureResult.value.onResultReceived(
            result,
            communicatorProxy
        )
    }

    videoHubResultRecipient.onNavResultValue { result ->
        pendingVideoHubResult.value.onResultReceived(
            result,
            communicatorProxy
        )
    }

    // Provides the snackbar host state that is read just below and shared by the event collector
    // and the snackbar host in the layout.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        // Runs again when the grant changes, for example after the request launched from a
        // camera request.
        LaunchedEffect(
            key1 = cameraPermissionState
                .isGranted
        ) {
            updateCameraPermission(viewModel, cameraPermissionState)
        }

        // Keyed on the flow instance, so collection restarts only if the view model exposes a
        // different flow. The launchers passed in are remembered and stay the same across
        // recompositions.
        val uiEvent = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        LaunchedEffect(
            key1 = uiEvent, block = {
                lifecycle.observePortalEventsWhileStarted(
                    source = uiEvent,
                    cameraPermissionState = cameraPermissionState,
                    navigator = navigator,
                    viewModel = viewModel,
                    context = context,
                    videoCaptureLauncher = captureVideoLauncher,
                    snackbarHostState = snackbarHostState,
                    loadingProblemMessage = problemLoadingPortalErrorMessage,
                    portalFailedToLoad = failedLoadingPortalErrorMessage,
                    multiplePhotosPickerLauncher = multiPhotoLauncher,
                    singlePhotoPickerLauncher = photoLauncher,
                    videoPickerLauncher = pickVideoLauncher,
                    sheetState = sheetState,
                )
            }
        )

        // Keyed on the raw extra data rather than the derived navigation data, so only a path
        // change or a change in the incoming data reports the portal as opened again.
        LaunchedEffect(
            key1 = currentFullPortalPath,
            key2 = jsonExtraData,
            block = {
                logPortalStart(claim, jsonExtraData, viewModel)
            },
        )

        // Keeps the unread chat count in the state for as long as the screen is shown.
        LaunchedEffect(Unit) {
            viewModel.getUnreadMessageCount()
        }

        // The proxy is a key so the count is sent again once the portal exists. Nothing is sent
        // until the app is ready.
        LaunchedEffect(
            uiState.unreadMessageCount,
            uiState.isChatFeatureEnabled,
            uiState.isAppReady,
            communicatorProxy,
        ) {
            // Receives the holders rather than their values, so the current count and proxy are
            // read when the update actually runs.
            updateUnreadMessageCount(uiStateHolder, communicatorProxyHolder)
        }

        // While loading, back always leaves the screen. Once loading has finished, the portal
        // receives the back press and decides what happens; without a proxy, the screen is left
        // instead.
        BackHandler {
            if (uiState.isLoading) {
                navigator.navigateUp()
            } else {
                if(communicatorProxy != null){
                    communicatorProxy?.onBackPress()
                }else{
                    navigator.navigateUp()
                }
            }
        }

        // The test tag is derived from portalPath, not fullPortalPath, so it stays the same across
        // sub-routes of one portal.
        Column(
            modifier = Modifier.testTag(
                PortalTestIds.forPortalPath(portalRoute.portalPath)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The sheet body follows sheetContentState; any state other than Photo or Video shows
            // an empty sheet.
            ModalBottomSheetLayout(
                sheetContent = {
                    if (sheetState.isVisible) {
                        // Registered only while the sheet is visible. Being composed later than
                        // the screen-level handler, it takes the back press first, so back closes
                        // the sheet instead of the portal.
                        BackHandler {
                            coroutineScope.launch {
                                sheetState.hide()
                            }
                        }
                    }

                    when (sheetContentState) {
                        is SheetContentState.Photo ->
                            PhotoPrompt(
                                {
                                    // Each choice launches in the screen scope because hiding the
                                    // sheet suspends, and the helper needs the view model to act
                                    // after the sheet is hidden.
                                    coroutineScope.launch {
                                        takePhotoAfterHidingSheet(sheetState, viewModel)
                                    }
                                },
                                {
                                    coroutineScope.launch {
                                        addPhotoAfterHidingSheet(sheetState, viewModel)
                                    }
                                }
                            )
                        is SheetContentState.Video ->
                            VideoPrompt(
                                sheetContentState.allowedVideoSources,
                                {
                                    coroutineScope.launch {
                                        takeVideoAfterHidingSheet(sheetState, viewModel)
                                    }
                                },
                                {
                                    coroutineScope.launch {
                                        addVideoAfterHidingSheet(sheetState, viewModel)
                                    }
                                },
                                {
                                    coroutineScope.launch {
                                        // The current Video state is passed along with the sheet
                                        // and the view model.
                                        hideSheetAndProcessVideoHub(sheetState, sheetContentState, viewModel)
                                    }
                                }

                            )
                        else -> Unit
                    }
                },
                sheetState = sheetState,
                sheetShape = MaterialTheme.shapes.large.copy(
                    bottomStart = CornerSize(
                        0.dp
                    ), bottomEnd = CornerSize(0.dp)
                ),
                content = {
                    val factory = remember(viewModel) { { localContext: Context ->
                        val portal =
                            viewModel
                                .getPortal(
                                    currentFullPortalPath,
                                    currentNavigationData,
                                    { command ->
                                        applyChatCommandOrFail(command, nativeInputModel)
                                    },
                                    { source, requestId, allowedSources, moduleName, screenName ->
                                        requestVideo(
                                            source,
                                            requestId,
                                            allowedSources,
                                            moduleName,
                                            screenName,
                                            viewModel
                                        )
                                    },
                                    { requestId, moduleName, screenName ->
                                        requestVideoHub(
                                            requestId,
                                            moduleName,
                                            screenName,
                                            viewModel
                                        )
                                    },
                                    { source, quality, isMultiselect, requestId ->
                                        requestPhoto(
                                            source,
                                            quality,
                                            isMultiselect,
                                            requestId,
                                            viewModel
                                        )
                                    },
                                    localContext,
                                    viewModel::onPortalContentLoaded
                                )

                        // Storing the proxy triggers recomposition and restarts the unread count
                        // effect, which is keyed on it. Each pending holder is then given the
                        // proxy so that a result that arrived earlier reaches the portal.
                        communicatorProxy = portal.communicatorProxy
                        communicatorProxy?.let { proxy ->
                            pendingPhotoResult.value.handlePendingResult(proxy)
                            pendingSignatureResult.value.handlePendingResult(proxy)
                            pendingVideoHubResult.value.handlePendingResult(proxy)
                        }

                        // If no web view can be detached, an empty View is returned so that
                        // AndroidView always has a view to host.
                        portal
                            .portalView
                            .detachAndReturnWebView(
                                localContext
                            ) ?: View(localContext)
                    }  }

                    Box(
                        Modifier.fillMaxSize()
                    ) {
                        // AndroidView calls the factory once when the view is first created. Later
                        // path or data changes therefore do not rebuild the portal; they reach it
                        // only through the navigation effect above.
                        AndroidView(
                            modifier = Modifier
                                .fillMaxSize(),
                            factory = factory,
                        )

                        // An opaque cover hides the web view while loading. Children are drawn in
                        // order, so the snackbar and the spinner appear above this cover.
                        if (uiState.isLoading) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(
                                        color = legacyWebViewBackground,
                                    ),
                            )
                        }

                        PctyLegacySnackbarHost(
                            snackbarHostState,
                            Modifier
                                .align(Alignment.BottomCenter)
                        )

                        if (uiState.isLoading) {
                            PctyCircularProgressIndicator(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .align(Alignment.Center),
                            )
                        }

                        // Drawn last, so an error page covers everything beneath it. Initialising
                        // and Ready add nothing. The unsupported Chromium case offers a button
                        // that calls onUpgradeWebViewClick.
                        when (uiState.webViewState) {
                            is WebViewState.Initialising -> Unit
                            is WebViewState.Error.ChromiumVersionNotSupported ->
                                PctyErrorPage(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .background(
                                            color = legacyWebViewBackground,
                                        ),
                                    title = stringResource(
                                        CoreR.string.components_error_screen_title,
                                    ),
                                    description = stringResource(
                                        CoreR.string.webview_unsupported_chromium_version_error,
                                    ),
                                    content = {
                                        PctyButton(
                                            text = stringResource(
                                                CoreR.string.webview_unsupported_chromium_version_update,
                                            ),
                                            type = PctyButtonType.Common.Default,
                                            onClick = viewModel::onUpgradeWebViewClick,
                                        )
                                    }
                                )
                            is WebViewState.Error.UnableToCreateWebView -> PctyErrorPage(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(
                                        color = legacyWebViewBackground,
                                    ),
                            )
                            is WebViewState.Ready -> Unit
                        }
                    }
                },
            )

            // Remembered so NativeInputElement gets the same callbacks each time. The model is kept
            // so that chat commands from the portal (the factory's input callback) reach it, and
            // focus changes are forwarded to the portal, dropped while there is no proxy.
            NativeInputElement(
                value = "",
                onCreated = remember {
                    { inputModel: NativeInputModel ->
                        nativeInputModel.value = inputModel
                    }
                },
                onActiveChange = remember {
                    { hasFocus: Boolean ->
                        communicatorProxy?.onFocusChange(hasFocus)
                    }
                }
            )
        }

        // Shown for as long as inAppBrowserData is non-null. The dialog's dismiss request and each
        // content screen's close action all call onCloseInAppBrowser. Turning off the platform
        // default width lets the content use the full width.
        uiState.inAppBrowserData?.let { inAppBrowserData ->
            Dialog(
                onDismissRequest = {
                                   viewModel.onCloseInAppBrowser()
                },
                properties = DialogProperties(
                    usePlatformDefaultWidth = false
                )
            ) {
                // The type chooses between a plain browser view and the fillable forms view; both
                // receive the same web content data.
                when(inAppBrowserData.type) {
                    PortalBaseViewModel.InAppBrowserType.Browser -> {
                        InAppBrowserScreen(
                            webContentData = inAppBrowserData.webContentData,
                            onClose = {
                                viewModel.onCloseInAppBrowser()
                            },
                            // The page is the fixed data the portal handed over and the web view
                            // restores it, so there is nothing to fetch again; the browser stays
                            // open.
                            onReload = {}
                        )
                    }
                    PortalBaseViewModel.InAppBrowserType.FillableForms -> {
                        PortalFillableFormsWebContentScreen(
                            webContentData = inAppBrowserData.webContentData,
                            onBack = {
                                viewModel.onCloseInAppBrowser()
                            }
                        )
                    }
                }
            }
        }
    }
}
