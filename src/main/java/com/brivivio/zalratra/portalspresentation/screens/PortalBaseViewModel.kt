/*
 * Backs the portal screen: it asks PortalService for a portal bundle and wires the portal's native
 * requests (photos, videos, video hub, signatures, in-app browser, navigation, W2 import) to
 * one-shot UI events. A process* call stores the request id, a UI event makes the screen open a
 * picker, camera or sheet, and the matching on* callback replies through the communicator proxy.
 * getSignature and openInAppBrowser suspend on a FutureValue until onAddSignatureResult or
 * onCloseInAppBrowser resolves it. Screen state flows through uiState and sheetContentState. A
 * watcher started in init reports slow loading until onPortalContentLoaded cancels it.
 */
package com.brivivio.zalratra.portalspresentation.screens

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.FutureValue
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.coredata.model.WebContentData
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.coredata.serialization.toJson
import com.brivivio.zalratra.coredomain.usecases.DecodeBase64UseCase
import com.brivivio.zalratra.coredomain.usecases.DownloadFileUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.coredomain.usecases.UpdateDataRevisionUseCase
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.utils.compressJpegImageInPlace
import com.brivivio.zalratra.corepresentation.utils.ImageQuality
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.portalsdata.AllowedVideoSource
import com.brivivio.zalratra.portalsdata.FileProviderData
import com.brivivio.zalratra.portalsdata.PortalContext
import com.brivivio.zalratra.portalsdata.PortalViewHandler
import com.brivivio.zalratra.portalspresentation.GetUpdatedPortalContextUseCase
import com.brivivio.zalratra.portalspresentation.mainComponents.PortalService
import com.brivivio.zalratra.portalspresentation.mainComponents.WebViewState
import com.brivivio.zalratra.signature.presentation.AddSignatureResult
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import com.brivivio.zalratra.w2api.domain.TaxProvider
import com.brivivio.zalratra.w2api.presentation.TaxProviderScreenNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Serves as both the first wait before the slow-loading snackbar and the step between later
 * slow-loading logs, so changing it shifts every reported threshold (10, 20, 30 seconds and so
 * on).
 */
internal val portalLoadingThreshold = 10.seconds

/**
 * portalRoute and isOnlineUseCase are used only while constructing, in init and in a property
 * initialiser, so they are not kept as properties.
 */
internal class PortalBaseViewModel(
  portalRoute: PortalRoute,
  isOnlineUseCase: IsOnlineUseCase,
  private val portalService: PortalService,
  private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
  private val updateDataRevisionUseCase: UpdateDataRevisionUseCase,
  private val downloadFileUseCase: DownloadFileUseCase,
  private val decodeBase64UseCase: DecodeBase64UseCase,
  private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
  private val getUnreadMessageCountUseCase: GetUnreadMessageCountUseCase,
  private val getUpdatedPortalContextUseCase: GetUpdatedPortalContextUseCase,
  private val portalBaseAnalyticsTracker: PortalBaseAnalyticsTracker,
) : ViewModelWithParameters<PortalRoute>(), UserSessionViewModel {
  /**
   * Starts with isLoading true and isAppReady false; onPortalContentLoaded and the portal's
   * onAppIsReady callback flip them.
   */
  private val _uiState = MutableStateFlow(UiState())
  val uiState = _uiState.asStateFlow()

  /**
   * Null until a prompt is requested; it is set before ShowPhotoPrompt or ShowVideoPrompt is sent,
   * so the sheet has content when it opens.
   */
  private val _sheetContentState = MutableStateFlow<SheetContentState?>(null)
  val sheetContentState: StateFlow<SheetContentState?> = _sheetContentState.asStateFlow()

  /**
   * Events are sent only from coroutines in this class, either launch blocks or suspend functions.
   */
  private val _uiEvent = UiEventChannel<UiEvent>()
  val uiEvent = _uiEvent.receiveAsFlow()

  /**
   * Kept only for the slow-loading log message.
   */
  private val fullPortalPath = portalRoute.fullPortalPath

  /**
   * Held so onPortalContentLoaded can cancel the slow-loading watcher.
   */
  private var loadingWatcherJob: Job? = null

  /**
   * Properties declared below this block, such as the request ids and
   * loadingProblemDialogShowCount, are initialised only after it runs, so nothing called from here
   * may read them before its first suspension; the watcher begins with a delay.
   */
  init {
    PerformanceMonitor.startPortalLoadingTraces(portalRoute.fullPortalPath)
    launch {
      // Only the first emitted connectivity value is checked, so going offline later does not send
      // PortalError from here.
      if (!isOnlineUseCase().first()) {
        _uiEvent.send(UiEvent.PortalError)
      }
    }
    portalService.setPortalReloadRequired()
    initialiseWebViewStateUpdates()
    watchPortalLoading()
  }

  private val _currentWebUrl: MutableStateFlow<String?> = MutableStateFlow(null)
  val currentWebUrl = _currentWebUrl.asStateFlow()

  /**
   * Called by the portal view handler on each route change; a null url clears the current URL.
   */
  internal fun onPortalRouteChanged(url: String?) {
    Logger.debug(
      "PortalBaseViewModel#onPortalRouteChanged url=$url",
      LogCategory.Portal
    )
    _currentWebUrl.value = url
  }

  /**
   * Copies every WebViewState from the service into uiState while viewModelScope is active.
   */
  private fun initialiseWebViewStateUpdates() {
    portalService.webViewState.onEach { webViewState ->
      _uiState.update { it.copy(webViewState = webViewState) }
    }.launchIn(viewModelScope)
  }

  /**
   * communicatorProxy stays null until getPortal runs, so onDestroy is skipped when no portal was
   * provided.
   */
  override fun onCleared() {
    super.onCleared()
    PerformanceMonitor.cancelTrace(Trace.Portal)
    communicatorProxy?.onDestroy()
  }

  /**
   * Nothing else here checks the claim, so isPortalPageAvailable stays at its default true until
   * this suspends for the check and stores the answer.
   */
  suspend fun checkPageAvailability(claimCodes: Claim) {
    _uiState.update {
      it.copy(isPortalPageAvailable = isMenuItemAvailableUseCase(claimCodes))
    }
  }

  /**
   * Merges optional extra JSON into the default {data:{showBackButton:X}}. When the input contains
   * "{data:", all braces and spaces are removed, the rest plus a comma goes right after "{data:{",
   * and quotes around word keys are dropped: with showBackButton true, {data:{"a": 1}} becomes
   * data:"a":1, then {data:{data:"a":1,showBackButton:true}}, then
   * {data:{data:a:1,showBackButton:true}}. Other non-empty input is returned unchanged, ignoring
   * showBackButton; null or empty input gives the default.
   */
  fun getNavigationExtraData(showBackButton: Boolean, jsonExtraData: String?): String {
    val defaultData = "{data:{showBackButton:$showBackButton}}"
    return if (jsonExtraData != null && jsonExtraData.contains("{data:")) {
      // Remove curly braces and spaces between keys and values
      val noSpaces = jsonExtraData.replace("[{} ]".toRegex(), "")

      // Insert the extra data in front of "showBackButton"
      val showBackButtonJson = "$noSpaces,"
      // preString is the 7 characters "{data:{" and postString the remainder,
      // "showBackButton:X}}".
      val preString = defaultData.substring(0, "{data:{".length)
      val postString = defaultData.substring("{data:{".length)
      val updatedDataExtra = (preString + showBackButtonJson + postString)

      // Remove quotes around keys
      return updatedDataExtra.replace("\"(\\w+)\":".toRegex()) { it.groupValues[1] + ":" }
    } else if (jsonExtraData != null && jsonExtraData.isNotEmpty()) {
      jsonExtraData
    } else {
      defaultData
    }
  }

  /**
   * Connects the handler's callbacks to this view model's methods and the screen's lambdas, then
   * keeps the returned proxy for onCleared. The portal context is read once per call; if reading
   * it fails, null is passed on and PortalError is sent.
   */
  fun getPortal(
    fullPortalPath: String,
    navigationData: String,
    onNativeInput: suspend (String) -> Result<String>,
    getVideo: suspend (source: String, requestId: Int, allowedSources: List<AllowedVideoSource>, moduleName: String, screenName: String) -> Unit,
    getVideoFromVideoHub: suspend (requestId: Int, moduleName: String, screenName: String) -> Unit,
    getPhoto: suspend (source: String, quality: Float, isMultiselect: Boolean, requestId: Int) -> Unit,
    context: Context,
    onContentLoaded: () -> Unit,
  ): PortalService.PortalBundle {
    Logger.debug(
      "PortalBaseViewModel#getPortal(): PortalStats GET PORTAL started ${System.currentTimeMillis()}",
      LogCategory.Portal
    )

    val portalBundle = portalService.provide(
      fullPortalPath = fullPortalPath,
      navigationData = navigationData,
      portalViewHandler = PortalViewHandlerImpl(
        context = context,
        downloadFileUseCase = downloadFileUseCase,
        decodeBase64UseCase = decodeBase64UseCase,
        getSelectedApiEnvironmentUseCase = getSelectedApiEnvironmentUseCase,
        onNativeInput = onNativeInput,
        getVideo = getVideo,
        getVideoFromVideoHub = getVideoFromVideoHub,
        getPhoto = getPhoto,
        updateDataRevisionUseCase = updateDataRevisionUseCase,
        openInAppBrowser = ::openInAppBrowser,
        onRouteChanged = ::onPortalRouteChanged,
        onPromptW2Import = ::promptW2Import,
        getSignature = ::getSignature,
        navigateBack = ::navigateBack,
        navigate = ::navigate,
      ),
      portalContext = getPortalContextIfUpdated(),
      onContentLoaded = onContentLoaded,
      onAppIsReady = { _uiState.update { it.copy(isAppReady = true) } },
    )
    communicatorProxy = portalBundle.communicatorProxy

    return portalBundle
  }

  /**
   * Only IllegalStateException is caught; other exceptions from the use case reach getPortal's
   * caller. The error is sent from a launched coroutine because this function does not suspend.
   */
  private fun getPortalContextIfUpdated(): PortalContext? = try {
    getUpdatedPortalContextUseCase().also { portalContext ->
      Logger.debug(
        "PortalBaseViewModel#getPortalContextIfUpdated(): Portal Context: Updated portal context: ${portalContext?.appData}",
        LogCategory.Portal
      )
    }
  } catch (exception: IllegalStateException) {
    launch {
      Logger.error(exception, LogCategory.PortalData)
      _uiEvent.send(UiEvent.PortalError)
    }
    null
  }

  /**
   * Stops the slow-loading watcher, ends the loading state and completes the trace started in
   * init.
   */
  fun onPortalContentLoaded() {
    loadingWatcherJob?.cancel()
    _uiState.update { it.copy(isLoading = false) }
    PerformanceMonitor.completeTrace(Trace.Portal)
  }

  /**
   * Acts only when onCameraPermissionShown recorded a camera type and permission was granted. A
   * denial keeps the recorded type, so a later grant still opens the camera. The type is cleared
   * inside the coroutine, after the event is sent.
   */
  fun onCameraPermissionChange(isGranted: Boolean) {
    if (openCameraOnPermissionChange.isNotNull() && isGranted) {
      launch {
        _uiEvent.send(
          uiEvent = if (openCameraOnPermissionChange == CameraType.Photo) {
            UiEvent.ShowCameraForPhotoCapture
          } else {
            UiEvent.ShowCameraForVideoCapture
          }
        )
        openCameraOnPermissionChange = null
      }
    }
  }

  fun onVideoCaptureSelect() {
    launch { _uiEvent.send(UiEvent.ShowCameraForVideoCapture) }
  }

  /**
   * Must run before the permission result arrives, because it decides which camera
   * onCameraPermissionChange opens.
   */
  fun onCameraPermissionShown(cameraType: CameraType) {
    openCameraOnPermissionChange = cameraType
  }

  /**
   * Replies with the hub video's slug and title as JSON under the id saved by
   * processVideoHubRequest, then resets it to 0; a null communicator drops the reply but the id is
   * still reset.
   */
  fun onVideoHubVideoSelection(
    videoHubNavigationResult: VideoHubNavigationResult,
    portalCommunicator: PortalService.CommunicatorProxy?
  ) {
    val result = VideoHubResult(
      slug = videoHubNavigationResult.slug,
      name = videoHubNavigationResult.videoTitle
    )
    val message = result.toJson()
    Logger.debug(
      "PortalBaseViewModel#onVideoHubVideoSelect(): On Video Select from videoHub $message - requestId = $requestIdForVideoHub",
      LogCategory.Portal
    )
    portalCommunicator?.onReplyCustomEvent(requestIdForVideoHub, message)
    requestIdForVideoHub = 0
  }

  /**
   * A file path with a pending id is sent as the reply; a null path or an id of 0 gets an empty
   * reply with "true" as the third argument, the form every failure reply here uses. The id is
   * reset either way.
   */
  fun onVideoSelect(uri: Uri?, filePath: String?, portalCommunicator: PortalService.CommunicatorProxy?) {
    Logger.debug(
      "PortalBaseViewModel#onVideoSelect(): On Video Select ${uri?.path} - filePath: $filePath - requestId = $requestIdForVideo",
      LogCategory.Portal
    )

    if (filePath.isNotNull() && requestIdForVideo != 0) {
      portalCommunicator?.onReplyCustomEvent(requestIdForVideo, filePath!!)
    } else {
      portalCommunicator?.onReplyCustomEvent(requestIdForVideo, "", "true")
    }
    requestIdForVideo = 0
  }

  fun onPhotoSelect(photo: Photo?, portalCommunicator: PortalService.CommunicatorProxy?) {
    onPhotosSelect(listOfNotNull(photo), portalCommunicator)
  }

  fun onPhotosSelect(photos: List<Photo>, portalCommunicator: PortalService.CommunicatorProxy?) {
    val uriPaths = photos.map { it.uri.path }
    val filePaths = photos.map { it.filePath }

    Logger.debug(
      "PortalBaseViewModel#onPhotosSelect(): On Photos Select $uriPaths - filePaths: $filePaths - requestId = $requestIdForPhotos",
      LogCategory.Portal
    )

    // Each photo is compressed in place at the quality saved by processPhotoRequest before any
    // reply, even when no request is pending.
    val compressionResults = filePaths.map { compressJpegImageInPlace(it, photoQuality) }
    val compressionSucceeded = compressionResults.all { it.isSuccess }

    // The success reply is a JSON list of file paths. An empty list, an id of 0 or any failed
    // compression sends the failure reply; for example, two photos where the second fails to
    // compress get the failure reply.
    if (photos.isNotEmpty() && requestIdForPhotos != 0 && compressionSucceeded) {
      portalCommunicator?.onReplyCustomEvent(requestIdForPhotos, photos.map { it.filePath }.toJson())
    } else {
      portalCommunicator?.onReplyCustomEvent(requestIdForPhotos, "", "true")
    }
    requestIdForPhotos = 0
  }

  /**
   * Replies with the path stored earlier by saveVideoFileName, so that call must come before the
   * capture result; the stored path is cleared in both branches.
   */
  fun onVideoCapture(isSaved: Boolean, portalCommunicator: PortalService.CommunicatorProxy?) {
    Logger.debug(
      "PortalBaseViewModel#onVideoCapture(): On Video Capture $isSaved - filePath: $videoFilePath - requestId = $requestIdForVideo",
      LogCategory.Portal
    )
    if (isSaved && videoFilePath.isNotNull()) {
      portalCommunicator?.onReplyCustomEvent(requestIdForVideo, videoFilePath!!)
      videoFilePath = null
    } else {
      videoFilePath = null
      portalCommunicator?.onReplyCustomEvent(requestIdForVideo, "", "true")
    }
  }

  /**
   * Compresses the captured file in place and replies with a one-element JSON list; a null path or
   * a failed compression sends the failure reply, and photoFilePath ends up null either way.
   */
  fun onPhotoCaptured(filePath: String?, portalCommunicator: PortalService.CommunicatorProxy?) {
    photoFilePath = filePath
    Logger.debug(
      "PortalBaseViewModel#onPhotoCaptured(): On Photo Captured - filePath: $filePath - requestId = $requestIdForPhotos",
      LogCategory.Portal
    )

    val compressionResult = filePath.isNotNull() && !compressJpegImageInPlace(filePath!!, photoQuality).isFailure

    if (filePath.isNotNull() && compressionResult) {
      portalCommunicator?.onReplyCustomEvent(requestIdForPhotos, listOf(filePath!!).toJson())
      photoFilePath = null
    } else {
      photoFilePath = null
      portalCommunicator?.onReplyCustomEvent(requestIdForPhotos, "", "true")
    }
  }

  /**
   * A serialisation failure is logged and answered with an empty payload and error "true", so the
   * waiting getSignature call still returns.
   */
  fun onAddSignatureResult(
    result: AddSignatureResult,
    portalCommunicator: PortalService.CommunicatorProxy?
  ) {
    val (signatures, error) = try {
      result.toJson() to null
    } catch (e: Exception) {
      Logger.warning(
        "Failed to convert signature result to JSON: $e, PortalBaseViewModel#onAddSignatureResult",
        LogCategory.Portal
      )
      "" to "true"
    }
    requestIdForSignature = 0
    // The signature is the answer to the portal's getSignature call, so the page gets it once and
    // the call stops waiting.
    getSignatureCallback?.resolve(PortalViewHandler.Response(signatures, error))
    getSignatureCallback = null
  }

  /**
   * Hides the browser and ends the wait in openInAppBrowser with a fixed message.
   */
  fun onCloseInAppBrowser() {
    _uiState.update { it.copy(inAppBrowserData = null) }
    inAppBrowserCallback?.resolve(PortalViewHandler.Response("AppBrowser closed"))
  }

  /**
   * Saves the id before branching so the select or capture callbacks reply to it. A source other
   * than the four listed only stores the id. For "videoHub" the id is also stored as
   * requestIdForVideoHub.
   */
  fun processVideoRequest(
    source: String,
    requestId: Int,
    allowedSources: List<AllowedVideoSource>,
    moduleName: String,
    screenName: String
  ) {
    requestIdForVideo = requestId
    Logger.debug(
      "PortalBaseViewModel#processVideoRequest(): Save video request id $requestIdForVideo",
      LogCategory.Portal
    )
    when (source) {
      "camera" -> onVideoCaptureSelect()
      "library" -> onAddVideoButtonClick()
      "videoHub" -> processVideoHubRequest(requestId, moduleName, screenName)
      "prompt" -> showVideoPrompt(requestId, allowedSources, moduleName, screenName)
    }
  }

  /**
   * Tracks the click, saves the id for onVideoHubVideoSelection and asks the screen to show the
   * hub selector for this module and screen.
   */
  fun processVideoHubRequest(
    requestId: Int,
    moduleName: String,
    screenName: String
  ) {
    portalBaseAnalyticsTracker.trackVideoHubClick(
      moduleName,
      screenName
    )
    requestIdForVideoHub = requestId
    Logger.debug(
      "PortalBaseViewModel#processVideoHubRequest(): Save videohub request id $requestIdForVideoHub",
      LogCategory.Portal
    )
    launch {
      _uiEvent.send(UiEvent.ShowVideoHubSelector(moduleName, screenName))
    }
  }

  /**
   * Quality and multiselect are stored for later: photoQuality drives compression in the select
   * and capture callbacks, and onAddPhotoButtonClick reuses isPhotoMultiselect from the prompt
   * sheet. An unknown source stores them and sends nothing.
   */
  fun processPhotoRequest(source: String, requestId: Int, quality: Float, isMultiselect: Boolean) {
    requestIdForPhotos = requestId
    photoQuality = quality
    isPhotoMultiselect = isMultiselect
    Logger.debug(
      "PortalBaseViewModel#processPhotoRequest(): Save photo request id $requestIdForPhotos",
      LogCategory.Portal
    )
    launch {
      when (source) {
        "camera" -> _uiEvent.send(UiEvent.ShowCameraForPhotoCapture)
        "library" -> _uiEvent.send(UiEvent.ShowPhotoPicker(isMultiselect))
        "prompt" -> showPhotoPrompt()
      }
    }
  }

  /**
   * The sheet content is set before the event, so the sheet is already filled when the screen
   * reacts.
   */
  private suspend fun showPhotoPrompt() {
    _sheetContentState.value = SheetContentState.Photo
    _uiEvent.send(UiEvent.ShowPhotoPrompt)
  }

  /**
   * Must run before the capture result so onVideoCapture can reply with this path.
   */
  fun saveVideoFileName(filePath: String?) {
    videoFilePath = filePath
  }

  fun onAddPhotoButtonClick() {
    launch {
      _uiEvent.send(UiEvent.ShowPhotoPicker(isPhotoMultiselect))
    }
  }

  fun onTakePhotoButtonClick() {
    launch {
      _uiEvent.send(UiEvent.ShowCameraForPhotoCapture)
    }
  }

  fun onAddVideoButtonClick() {
    launch {
      _uiEvent.send(UiEvent.ShowVideoPicker)
    }
  }

  fun onTakeVideoButtonClick() {
    launch {
      _uiEvent.send(UiEvent.ShowCameraForVideoCapture)
    }
  }

  /**
   * An empty list only logs a warning, so no sheet state or event is sent. Otherwise the sources
   * are filtered by claim inside the coroutine and set as sheet content before ShowVideoPrompt.
   */
  private fun showVideoPrompt(
    requestId: Int,
    allowedSources: List<AllowedVideoSource>,
    moduleName: String,
    screenName: String
  ) {
    if (allowedSources.isEmpty()) {
      Logger.warning(
        "PortalBaseViewModel#showVideoPrompt no source allowed",
        LogCategory.Portal
      )
      return
    }

    launch {
      val allowedSourcesByClaims = filterByClaim(allowedSources)

      _sheetContentState.value = SheetContentState.Video(
        requestId = requestId,
        moduleName = moduleName,
        screenName = screenName,
        allowedVideoSources = allowedSourcesByClaims
      )
      _uiEvent.send(UiEvent.ShowVideoPrompt)
    }
  }

  /**
   * Drops AllowedVideoSource.VideoHub when the VideoHub claim is unavailable and keeps the other
   * sources in order; minus removes only the first occurrence.
   */
  private suspend fun filterByClaim(allowedSources: List<AllowedVideoSource>): List<AllowedVideoSource> {
    val isWorkingVideoHub = isMenuItemAvailableUseCase(Claim.VideoHub)
    return allowedSources.let {
      if (!isWorkingVideoHub) it.minus(AllowedVideoSource.VideoHub) else it
    }
  }

  fun onUpgradeWebViewClick() {
    Logger.info("PortalBaseViewModel#onUpgradeWebViewClick", LogCategory.Portal)
    launch {
      _uiEvent.send(UiEvent.NavigateToGooglePlay)
    }
  }

  /**
   * The defaults describe a portal that is loading and assumed available: isLoading stays true
   * until onPortalContentLoaded, isAppReady stays false until the portal reports ready, and a null
   * inAppBrowserData means no browser is shown.
   */
  data class UiState(
    val isPortalDataInitialised: Boolean = true,
    val isPortalPageAvailable: Boolean = true,
    val isChatFeatureEnabled: Boolean = true,
    val unreadMessageCount: Int? = null,
    val isLoading: Boolean = true,
    val inAppBrowserData: InAppBrowserData? = null,
    val isAppReady: Boolean = false,
    val webViewState: WebViewState = WebViewState.Initialising
  )

  sealed interface UiEvent : PctyUiEvent {
    data object ShowLoadingProblemSnackbar : UiEvent
    data class Navigate(val destination: Destination, val navigationOptions: NavigationOptions?) : UiEvent
    data object NavigateUp : UiEvent
    data object NavigateToGooglePlay : UiEvent
    data class ShowPhotoPicker(val isMultiselect: Boolean) : UiEvent
    data object ShowVideoPicker : UiEvent
    data object ShowCameraForPhotoCapture : UiEvent
    data object ShowCameraForVideoCapture : UiEvent
    data object PortalError : UiEvent
    data object ShowVideoPrompt : UiEvent
    data object ShowPhotoPrompt : UiEvent
    data class ShowVideoHubSelector(val moduleName: String, val screenName: String) : UiEvent
    data class PromptW2Import(val navArgs: TaxProviderScreenNavArgs) : UiEvent
    data class NavigateToAddSignature(val title: String?, val instructions: String?) : UiEvent
  }

  /**
   * Counts elapsed loading thresholds; the snackbar is sent only when this first reaches 1.
   */
  private var loadingProblemDialogShowCount = 0
  /**
   * A request id of 0 means no request is pending; onVideoSelect and onPhotosSelect send the
   * failure reply when their id is 0.
   */
  private var requestIdForSignature: Int = 0
  private var requestIdForPhotos: Int = 0
  private var requestIdForVideo: Int = 0
  private var requestIdForVideoHub: Int = 0
  private var isPhotoMultiselect = false
  /**
   * Set by saveVideoFileName and consumed by onVideoCapture.
   */
  private var videoFilePath: String? = null
  private var photoFilePath: String? = null
  /**
   * Replaced by each processPhotoRequest; 0.8 applies until the first one.
   */
  @ImageQuality
  private var photoQuality: Float = 0.8f
  /**
   * Set by getPortal and destroyed in onCleared.
   */
  private var communicatorProxy: PortalService.CommunicatorProxy? = null
  /**
   * Resolved by onCloseInAppBrowser to end the wait in openInAppBrowser.
   */
  private var inAppBrowserCallback: FutureValue<PortalViewHandler.Response>? = null
  /**
   * Camera type that waits for a permission grant; see onCameraPermissionChange.
   */
  private var openCameraOnPermissionChange: CameraType? = null
  /**
   * Set by getSignature and cleared after onAddSignatureResult resolves it.
   */
  private var getSignatureCallback: FutureValue<PortalViewHandler.Response>? = null

  /**
   * Reports the portal as slow to load after every elapsed loading threshold until the content is
   * loaded; the loading problem snackbar is shown only the first time.
   */
  private fun watchPortalLoading() {
    loadingWatcherJob = launch {
      val initialTimeThreshold = portalLoadingThreshold
      delay(initialTimeThreshold.inWholeMilliseconds)

      loadingProblemDialogShowCount++

      if (loadingProblemDialogShowCount == 1) {
        _uiEvent.send(UiEvent.ShowLoadingProblemSnackbar)
      }

      while (true) {
        // Example: after the first 10-second wait the count is 1 and the log says 10 seconds;
        // after the next wait it says 20, then 30, until the job is cancelled.
        val showForTime = portalLoadingThreshold * loadingProblemDialogShowCount
        Logger.info(
          "PortalBaseViewModel#watchPortalLoading(): " +
            "Unable to load portal content in ${showForTime.inWholeSeconds} seconds " +
            "($fullPortalPath).",
          LogCategory.Portal,
          listOf(
            LogAttribute.Portal(
              mapOf(
                "reached_threshold_seconds" to showForTime.inWholeSeconds
              )
            )
          )
        )

        delay(initialTimeThreshold.inWholeMilliseconds)

        loadingProblemDialogShowCount++

        if (loadingProblemDialogShowCount == 1) {
          _uiEvent.send(UiEvent.ShowLoadingProblemSnackbar)
        }
      }
    }
  }

  /**
   * Suspends while the unread-count flow is collected, so the caller's coroutine decides how long
   * uiState follows it; collectLatest drops work for a value once a newer one arrives.
   */
  internal suspend fun getUnreadMessageCount() {
    getUnreadMessageCountUseCase().collectLatest { unreadMessageCount ->
      _uiState.update { it.copy(unreadMessageCount = unreadMessageCount) }
    }
  }

  /**
   * Suspends the portal's request until onCloseInAppBrowser resolves the stored callback, so the
   * page gets its reply only after the browser closes. A second call replaces the stored callback.
   */
  internal suspend fun openInAppBrowser(data: WebContentData): PortalViewHandler.Response {
    val callback = FutureValue<PortalViewHandler.Response>()
    inAppBrowserCallback = callback

    _uiState.update {
      val type =
        if (isFillableForm(data)) InAppBrowserType.FillableForms
        else InAppBrowserType.Browser

      it.copy(inAppBrowserData = InAppBrowserData(data, type))
    }

    return callback.waitFor()
  }

  /**
   * This is a case-insensitive substring match on relayState. A relay state of
   * "/DocumentLibrary/DocumentSigner/x" lowercases to contain "documentlibrary/documentsigner" and
   * picks FillableForms; any relay state without either fragment picks Browser.
   */
  private fun isFillableForm(data: WebContentData): Boolean {
    val relayState = data.relayState.lowercase()
    return relayState.contains("documentlibrary/documentsigner") ||
      relayState.contains("workflows/m/fillableform/")
  }

  /**
   * Maps the provider DTOs to domain TaxProvider values and passes them to the screen as nav args
   * for the W2 import prompt.
   */
  internal fun promptW2Import(data: FileProviderData) {
    launch {
      _uiEvent.send(
        UiEvent.PromptW2Import(
          TaxProviderScreenNavArgs(
            w2PromptDisabled = data.w2PromptDisabled,
            taxProviders = data.taxProviders.toDomain()
          )
        )
      )
    }
  }

  private fun List<FileProviderData.TaxProvider>.toDomain(): List<TaxProvider> =
    this.map { dtoTaxProvider ->
      TaxProvider(
        name = dtoTaxProvider.name,
        logoUrl = dtoTaxProvider.logoUrl,
        navigationUrl = dtoTaxProvider.navigationUrl
      )
    }

  /**
   * The callback is stored before the navigation event is sent, so a result that arrives during
   * navigation finds it. The call then suspends until onAddSignatureResult resolves it.
   */
  internal suspend fun getSignature(
    requestId: Int,
    title: String?,
    instructions: String?,
  ): PortalViewHandler.Response {
    requestIdForSignature = requestId
    val callback = FutureValue<PortalViewHandler.Response>()
    getSignatureCallback = callback
    _uiEvent.send(
      UiEvent.NavigateToAddSignature(title, instructions)
    )
    return callback.waitFor()
  }

  /**
   * Marks a portal reload as required, as init does, before asking the screen to navigate up.
   */
  internal fun navigateBack() {
    portalService.setPortalReloadRequired()
    launch { _uiEvent.send(UiEvent.NavigateUp) }
  }

  private fun navigate(destination: Destination, navigationOptions: NavigationOptions?) {
    launch {
      _uiEvent.send(
        UiEvent.Navigate(
          destination,
          navigationOptions
        )
      )
    }
  }


  enum class InAppBrowserType {
    Browser, FillableForms
  }

  /**
   * fromRouteString starts from a default PortalRoute, so serialisePortalPath and
   * deserializePortalPath must stay inverse for routes to survive navigation.
   */
  @IgnoreByKover
  class PortalRouteSerializer :
    DestinationsNavTypeSerializer<PortalRoute> {
    override fun fromRouteString(routeStr: String): PortalRoute =
      PortalRoute().deserializePortalPath(routeStr)

    override fun toRouteString(value: PortalRoute): String = value.serialisePortalPath()
  }

  data class InAppBrowserData(
    val webContentData: WebContentData,
    val type: InAppBrowserType
  )
}
