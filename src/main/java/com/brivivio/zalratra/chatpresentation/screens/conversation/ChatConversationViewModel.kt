/*
 * Bridges a chat WebView to native Android features. The screen passes each WebView request and
 * its id to a handle* method, which either replies at once or stores the id and sends a UiEvent
 * asking the screen for a picker, camera or permission prompt. The matching on* callback later
 * answers that id once and clears it. Every reply becomes a callCallback script sent through
 * dataResponseEvent for the screen to evaluate. Replies that carry chat data rely on chatItem and
 * on the ids loaded by fetchClientSettings.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import android.net.Uri
import com.giphy.sdk.core.models.Media
import com.brivivio.zalratra.base.extensions.fileExtension
import com.brivivio.zalratra.base.extensions.javascriptJsonArgument
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.SingletonScope
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.chatdomain.models.ChatDirectItem
import com.brivivio.zalratra.chatdomain.models.ChatDirectMessageAnalyticsEvent
import com.brivivio.zalratra.chatdomain.models.ChatDirectMessageCameraAnalyticsEvent
import com.brivivio.zalratra.chatdomain.models.ChatUnreadCount
import com.brivivio.zalratra.chatdomain.models.ConversationStartActionData
import com.brivivio.zalratra.chatdomain.models.DownloadFileData
import com.brivivio.zalratra.chatdomain.models.EmojiChatData
import com.brivivio.zalratra.chatdomain.models.GiphyChatData
import com.brivivio.zalratra.chatdomain.models.MarkMessageData
import com.brivivio.zalratra.chatdomain.models.UploadFileData
import com.brivivio.zalratra.chatdomain.usecases.CreateChatUseCase
import com.brivivio.zalratra.chatdomain.usecases.FetchChatDetailUseCase
import com.brivivio.zalratra.chatdomain.usecases.GetChatDataUseCase
import com.brivivio.zalratra.chatdomain.usecases.GetChatUnreadCountUseCase
import com.brivivio.zalratra.chatdomain.usecases.GetCommunityFeedUsersUseCase
import com.brivivio.zalratra.chatdomain.usecases.GetGiphysByIdsUseCase
import com.brivivio.zalratra.chatdomain.usecases.HandleChatWebViewRequestUseCase
import com.brivivio.zalratra.chatdomain.usecases.HandleFileApiRequestUseCase
import com.brivivio.zalratra.chatdomain.usecases.MarkMessageAsReadUseCase
import com.brivivio.zalratra.chatdomain.usecases.MarkMessageAsUnreadUseCase
import com.brivivio.zalratra.chatdomain.usecases.RefreshChatTokenUseCase
import com.brivivio.zalratra.chatpresentation.R
import com.brivivio.zalratra.chatpresentation.models.RefreshTokenParams
import com.brivivio.zalratra.chatpresentation.models.TokenType
import com.brivivio.zalratra.chatpresentation.models.UsersParams
import com.brivivio.zalratra.coredata.moshi.fromJson
import com.brivivio.zalratra.coredata.moshi.toJson
import com.brivivio.zalratra.coredata.utils.FileDownloadSource
import com.brivivio.zalratra.coredomain.usecases.DownloadFileUseCase
import com.brivivio.zalratra.coredomain.usecases.EncodeAttachmentUseCase
import com.brivivio.zalratra.coredomain.usecases.GetClientSettingsUseCase
import com.brivivio.zalratra.corepresentation.navigation.navargs.chat.ChatConversationArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.monitoring.startAutoclosingTraces
import com.brivivio.zalratra.nativeIntegration.NativePasteboard
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import org.koin.core.module.dsl.singleOf
import timber.log.Timber

/**
 * navArgs and injector are used only during construction: navArgs feeds the initial load and
 * injector resolves the pasteboard. The two use cases marked internal rather than private can be
 * reached from module code outside this class.
 */
@Suppress("TooManyFunctions")
internal class ChatConversationViewModel(
    navArgs: ChatConversationArgs,
    injector: Injector,
    private val getCommunityFeedUsersUseCase: GetCommunityFeedUsersUseCase,
    private val getChatDataUseCase: GetChatDataUseCase,
    private val markMessageAsReadUseCase: MarkMessageAsReadUseCase,
    private val markMessageAsUnreadUseCase: MarkMessageAsUnreadUseCase,
    private val refreshChatTokenUseCase: RefreshChatTokenUseCase,
    private val fetchChatDetailUseCase: FetchChatDetailUseCase,
    private val getClientSettingsUseCase: GetClientSettingsUseCase,
    private val handleChatWebViewRequestUseCase: HandleChatWebViewRequestUseCase,
    private val handleFileApiRequestUseCase: HandleFileApiRequestUseCase,
    internal val getGiphysByIdsUseCase: GetGiphysByIdsUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val downloadFileUseCase: DownloadFileUseCase,
    private val encodeAttachmentUseCase: EncodeAttachmentUseCase,
    private val getChatUnreadCountUseCase: GetChatUnreadCountUseCase,
    internal val createChatUseCase: CreateChatUseCase,
) : ViewModelWithParameters<ChatConversationArgs>(), UserSessionViewModel {
    /**
     * isLoading starts true and only stopLoadingAndSetUiState clears it; showChat stays false
     * until client settings load successfully.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val isCameraDropdownMenuExpanded: Boolean = false,
        val showChat: Boolean = false,
    )

    /**
     * One-shot commands for the screen; the picker, camera and permission events are answered
     * later through the matching on* callback, which looks up the stored request id.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object ShowCamera : UiEvent

        data object ShowGiphyPicker : UiEvent

        data object ShowEmojiPicker : UiEvent

        data object ShowGalleryPicker : UiEvent

        data object ShowFilePicker : UiEvent

        /**
         * Emitted after downloadFile succeeds; carries the downloaded file and the file name given
         * in the request.
         */
        data class OpenActionView(val file: File, val fileName: String) : UiEvent

        data class ViewProfile(val companyId: String, val employeeId: String) : UiEvent

        data class ViewActivity(val companyId: String, val employeeId: String) : UiEvent

        /**
         * The screen's answers to these two come back through onMicrophonePermissionCheck and
         * onMicrophonePermissionRequestResult respectively.
         */
        data object CheckAudioPermission : UiEvent

        data object ShowRecordAudioPermission : UiEvent
    }

    /**
     * A source equal to "camera" starts the photo flow; any other value, including null, opens the
     * file picker.
     */
    @JsonClass(generateAdapter = true)
    private data class FileSelectorRequest(@Json(name = "source") val source: String?)

    @JsonClass(generateAdapter = true)
    private data class MicrophonePermissionsRequest(@Json(name = "command") val command: String)

    /**
     * Serialized as the reply body, for example {"granted":true}.
     */
    @JsonClass(generateAdapter = true)
    private data class MicrophonePermissionsResponse(@Json(name = "granted") val granted: Boolean)

    /**
     * Null until assigned; while it is null, getTitle returns an empty string, getChatData and
     * conversationStartAction reply with errors, and refreshToken cannot store a new token.
     */
    internal var chatItem: ChatDirectItem? = null

    /**
     * Each of these ids remembers a WebView request that is waiting on a native picker; the reply
     * uses the id and then clears it, so a result that arrives with no pending id sends nothing.
     */
    private var giphyRequestId: String? = null

    private var emojiRequestId: String? = null

    private var photoRequestId: String? = null

    private var fileRequestId: String? = null

    /**
     * The check flow and the request flow keep separate ids, so a state query and a permission
     * prompt can be pending at the same time.
     */
    private var microphonePermissionCheckRequestId: String? = null

    private var microphonePermissionRequestId: String? = null

    /**
     * Set when the camera permission prompt is shown and cleared once the camera opens after a
     * grant, so a grant outside that flow doesn't open the camera.
     */
    private var openCameraOnPermissionChange: Boolean = false

    private val _uiState = MutableStateFlow(UiState())

    val uiState = _uiState.asStateFlow()

    /**
     * A Channel with default rendezvous capacity: send suspends until the screen receives the
     * event, and each event reaches one collector.
     */
    private val _uiEvent = Channel<UiEvent>()

    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Starts empty; every use case reads its current value at call time, so calls made before it
     * is set use the empty id.
     */
    internal val chatId = MutableStateFlow("")

    /**
     * userId and spDataSegment stay empty until fetchClientSettings succeeds; both are passed to
     * getChatData.
     */
    private var userId = ""

    private var spDataSegment = ""

    /**
     * Carries every JavaScript command for the WebView, replies and unread-count updates alike;
     * this is also a rendezvous channel.
     */
    private val _dataResponseEvent = Channel<EvaluateCommand>()

    val dataResponseEvent = _dataResponseEvent.receiveAsFlow()

    // Registers the pasteboard on demand when no definition exists yet, then resolves it from its scope.
    private val nativePasteboard: NativePasteboard = run {
        // Checking first avoids loading a second NativePasteboard definition each time this
        // ViewModel is created.
        if (!injector.koinApp.koin.containsDefinition(NativePasteboard::class)) {
            injector.modules(module { singleOf(::NativePasteboard) })
        }
        val scope: SingletonScope =
            if (NativePasteboard::class is UserSessionScope) injector.userSessionScope else injector.globalScope
        scope.get(NativePasteboard::class, null, null)
    }

    init {
        // The screen trace starts before any loading, so later child traces such as FetchChat can
        // name it as their parent.
        startAutoclosingTraces(PerformanceMonitor, Trace.ChatConversation)
        trackAnalyticsActionUseCase.invoke(ChatDirectMessageAnalyticsEvent.screenPresentation)
        // The initial load runs in a coroutine and construction doesn't wait for it, so requests
        // may arrive while chatItem and chatId still hold their defaults.
        launch { loadInitialState(navArgs, this@ChatConversationViewModel) }
    }

    fun getTitle() = chatItem?.title ?: ""

    /**
     * Dispatches on the method name. Handlers given a callback reply under the same requestId;
     * chooseEmoji and chooseGiphy reply later from onEmojiSelected and onGifSelected. For example,
     * "refreshToken" with blank params replies at once with the error "Required params not found".
     */
    fun handleDataRequest(requestId: String, method: String, params: String?) {
        Timber.d("Chat request received: $method")
        when (method) {
            "getChatData" -> getChatData { data, error ->
                replyCallback(method, requestId, data, error)
            }
            "conversationStartAction" -> conversationStartAction({ data, error ->
                replyCallback(method, requestId, data, error)
            }, params)
            "refreshToken" -> refreshToken({ data, error ->
                replyCallback(method, requestId, data, error)
            }, params)
            "markAsRead" -> markAsReadFromWebView({ data, error ->
                replyCallback(method, requestId, data, error)
            }, params)
            "markAsUnread" -> markAsUnread({ data, error ->
                replyCallback(method, requestId, data, error)
            }, params)
            "getUsersByIds" -> getUsersByIds({ data, error ->
                replyCallback(method, requestId, data, error)
            }, params)
            "downloadFile" -> downloadFile({ data, error ->
                replyCallback(method, requestId, data, error)
            }, params)
            "chooseEmoji" -> chooseEmoji(requestId)
            "chooseGiphy" -> chooseGiphy(requestId)
            "getGiphysByIds" -> getGiphysByIds({ data, error ->
                replyCallback(method, requestId, data, error)
            }, params)
            else -> {
                Timber.d("Unknown method from WebView: $method")
                // Unknown methods still get a reply, so the WebView's callback isn't left pending.
                replyCallback(method, requestId, error = "unknown method called")
            }
        }
    }

    /**
     * Replies are labelled with the method, for example "data request getChatData", which becomes
     * the action of the EvaluateCommand.
     */
    private fun replyCallback(
        method: String,
        requestId: String,
        data: String? = null,
        error: String? = null,
    ) {
        respond("data request $method", requestId, data, error)
    }

    /**
     * Hands the raw JSON to the use case in a coroutine and returns immediately. The result's
     * toJsonResponse goes back as data on success or as error otherwise, both under the action
     * "apiRequest".
     */
    fun handleApiRequest(requestId: String, data: String) {
        Timber.d("api requested: $data")
        launch {
            handleChatWebViewRequestUseCase(data).run {
                if (isSuccess()) {
                    replyApiCallback(
                        requestId = requestId,
                        data = toJsonResponse(),
                    )
                    // Leaves the run block so the error reply below is skipped.
                    return@run
                }

                replyApiCallback(
                    requestId = requestId,
                    error = toJsonResponse(),
                )
            }
        }
    }

    private fun replyApiCallback(
        requestId: String,
        data: String? = null,
        error: String? = null,
    ) {
        respond("apiRequest", requestId, data, error)
    }

    /**
     * Follows the same flow as handleApiRequest, using the file API use case and the action
     * "fileApiRequest".
     */
    fun handleFileApiRequest(requestId: String, data: String) {
        Timber.d("file api requested: $data")
        launch {
            handleFileApiRequestUseCase(data).run {
                if (isSuccess()) {
                    replyFileApiCallback(
                        requestId = requestId,
                        data = toJsonResponse(),
                    )
                    return@run
                }

                replyFileApiCallback(
                    requestId = requestId,
                    error = toJsonResponse(),
                )
            }
        }
    }

    private fun replyFileApiCallback(
        requestId: String,
        data: String? = null,
        error: String? = null,
    ) {
        respond("fileApiRequest", requestId, data, error)
    }

    /**
     * Passes the raw request to the native pasteboard and replies with its Result under
     * "pasteboardRequest".
     */
    fun handlePasteboardRequest(requestId: String, data: String) {
        Timber.d("pasteboard requested: $data")
        launch {
            nativePasteboard.handle(data).run {
                if (isSuccess) {
                    replyPasteboardCallback(
                        requestId = requestId,
                        data = getOrNull() ?: true.toString(),
                    )
                    return@run
                }

                replyPasteboardCallback(
                    requestId = requestId,
                    error = exceptionOrNull()?.message ?: true.toString(),
                )
            }
        }
    }

    private fun replyPasteboardCallback(
        requestId: String,
        data: String? = null,
        error: String? = null,
    ) {
        respond("pasteboardRequest", requestId, data, error)
    }

    fun handleFileSelectorRequest(requestId: String, data: String) {
        Timber.d("fileSelector requested: $data")

        val request: FileSelectorRequest? = try {
            data.fromJson<FileSelectorRequest>()
        } catch (e: Exception) {
            Logger.error(e, LogCategory.General)
            null
        }

        // A thrown parse error and a null result both end here with an immediate error reply.
        if (request == null) {
            replyFileSelectorCallback(
                requestId = requestId,
                error = "failed to parse request",
            )
            return
        }

        // Neither branch replies now; the answer comes later from onPhotoTaken, onImagesSelected
        // or onFilesSelected under the actions "choosePhoto", "chooseImage" or "chooseFile".
        if (request.source == "camera") {
            choosePhoto(requestId)
        } else {
            chooseFile(requestId)
        }
    }

    private fun replyFileSelectorCallback(
        requestId: String,
        data: String? = null,
        error: String? = null,
    ) {
        respond("fileSelectorRequest", requestId, data, error)
    }

    /**
     * Unlike the other handlers, an unparsable request or an unknown command gets no reply at all.
     */
    fun handleMicrophonePermissionsRequest(requestId: String, data: String) {
        val request: MicrophonePermissionsRequest? = try {
            data.fromJson<MicrophonePermissionsRequest>()
        } catch (e: Exception) {
            Logger.error(e, LogCategory.General)
            null
        }

        when (request?.command) {
            "getMicrophonePermissionState" -> {
                launch {
                    // The id is stored before the event is sent, because send suspends until the
                    // screen receives the event and the screen's answer must find the id.
                    microphonePermissionCheckRequestId = requestId
                    _uiEvent.send(UiEvent.CheckAudioPermission)
                }
            }
            "requestMicrophonePermission" -> {
                launch {
                    microphonePermissionRequestId = requestId
                    _uiEvent.send(UiEvent.ShowRecordAudioPermission)
                }
            }
        }
    }

    /**
     * Replies once per pending check under "getMicrophonePermissionState"; later calls without a
     * new request do nothing.
     */
    fun onMicrophonePermissionCheck(isGranted: Boolean) {
        microphonePermissionCheckRequestId?.let { requestId ->
            val response = MicrophonePermissionsResponse(isGranted).toJson()
            respond("getMicrophonePermissionState", requestId, response, null)
            microphonePermissionCheckRequestId = null
        }
    }

    /**
     * Replies once per pending prompt under "requestMicrophonePermission", then forgets the id.
     */
    fun onMicrophonePermissionRequestResult(isGranted: Boolean) {
        microphonePermissionRequestId?.let { requestId ->
            val response = MicrophonePermissionsResponse(isGranted).toJson()
            respond("requestMicrophonePermission", requestId, response, null)
            microphonePermissionRequestId = null
        }
    }

    /**
     * Pushes the count known from chatItem to the page first, then keeps pushing updates from
     * getChatUnreadCountUseCase; each call starts another collection.
     */
    fun onInitialized() {
        setUnreadCount(chatItem?.unreadCount)
        listenOnUnreadCounts()
    }

    /**
     * Suspends while the detail flow is collected; the chat id is read once at call time, and the
     * collector receives this ViewModel.
     */
    internal suspend fun fetchChatDetails() {
        startAutoclosingTraces(
            PerformanceMonitor,
            Trace.ChatConversation.FetchChat,
            parentTrace = Trace.ChatConversation,
        )
        fetchChatDetailUseCase(chatId.value).collect(
            chatDetailCollector(
                viewModel = this,
            ),
        )
    }

    /**
     * Answers only a pending chooseEmoji request, sending the emoji wrapped in EmojiChatData.
     */
    fun onEmojiSelected(emoji: String) {
        emojiRequestId?.let {
            respond("chooseEmoji", it, data = EmojiChatData(emoji).toJson(), error = null)
            emojiRequestId = null
        }
    }

    fun onGifSelected(media: Media) {
        giphyRequestId?.let {
            // The url field and the original image's url both take media.url, while webp, height
            // and width come from the original rendition, with the numbers sent as strings. With
            // no original rendition the ?: return leaves the whole function, so nothing is sent
            // and giphyRequestId stays set for a later selection.
            val data = GiphyChatData(
                id = media.id,
                url = media.url.orEmpty(),
                images = media.images.original?.let {
                    mapOf(
                        "original" to GiphyChatData.GiphyChatImageData(
                            url = media.url.orEmpty(),
                            webp = it.webPUrl.orEmpty(),
                            height = it.height.toString(),
                            width = it.width.toString(),
                        ),
                    )
                } ?: return,
            )

            respond("chooseGiphy", it, data = data.toJson(), error = null)
            giphyRequestId = null
        }
    }

    /**
     * Keeps photoRequestId, so onPhotoTaken can still answer the file selector request.
     */
    fun onDropDownMenuCameraItemClick() {
        trackAnalyticsActionUseCase.invoke(ChatDirectMessageAnalyticsEvent.takePhotoButtonTapped)
        toggleCameraDropDownMenu(isExpanded = false)
        launch { _uiEvent.send(UiEvent.ShowCamera) }
    }

    fun onCameraPermissionChanged(isGranted: Boolean) {
        // All three must hold: the prompt was shown in this flow, access was granted, and a photo
        // request is still pending.
        if (openCameraOnPermissionChange && isGranted && photoRequestId != null) {
            toggleCameraDropDownMenu(isExpanded = false)
            launch {
                openCameraOnPermissionChange = false
                _uiEvent.send(UiEvent.ShowCamera)
            }
        }
    }

    fun onCameraPermissionShown() {
        openCameraOnPermissionChange = true
    }

    /**
     * A null uri or an attachment that fails to encode sends nothing and leaves photoRequestId
     * set; otherwise the single attachment is sent under "choosePhoto" and the id is cleared.
     */
    fun onPhotoTaken(photoUri: Uri?) {
        trackAnalyticsActionUseCase.invoke(ChatDirectMessageCameraAnalyticsEvent.usePhotoButtonTapped)
        photoUri?.let {
            encodeAttachmentUseCase(it)?.let { attachment ->
                val data = UploadFileData(listOf(attachment)).toJson()
                photoRequestId?.let {
                    respond("choosePhoto", it, data, null)
                }
                photoRequestId = null
            }
        }
    }

    fun onTakePhotoButtonClick() {
        trackAnalyticsActionUseCase.invoke(ChatDirectMessageCameraAnalyticsEvent.takePhotoButtonTapped)
    }

    fun onRetakePhotoButtonClick() {
        trackAnalyticsActionUseCase.invoke(ChatDirectMessageCameraAnalyticsEvent.retakeButtonTapped)
    }

    fun onDropDownMenuGalleryItemClick() {
        trackAnalyticsActionUseCase.invoke(ChatDirectMessageAnalyticsEvent.choosePictureButtonTapped)
        // The menu closes only after the screen has received the picker event, because send
        // suspends on the rendezvous channel.
        launch {
            _uiEvent.send(UiEvent.ShowGalleryPicker)
            toggleCameraDropDownMenu(isExpanded = false)
        }
    }

    /**
     * Uris that fail to encode are dropped. For example, three picks with one failure send two
     * attachments, and an empty selection still replies with an empty list and clears
     * photoRequestId.
     */
    fun onImagesSelected(imageUri: List<Uri>) {
        val attachments = imageUri.mapNotNull { encodeAttachmentUseCase(it) }
        val data = UploadFileData(attachments).toJson()
        photoRequestId?.let {
            respond("chooseImage", it, data, null)
        }
        photoRequestId = null
    }

    /**
     * Works like onImagesSelected but for the file picker, replying under "chooseFile" and
     * clearing fileRequestId.
     */
    fun onFilesSelected(fileUri: List<Uri>) {
        val attachments = fileUri.mapNotNull { encodeAttachmentUseCase(it) }
        fileRequestId?.let {
            val data = UploadFileData(attachments).toJson()
            respond("chooseFile", it, data, null)
        }
        fileRequestId = null
    }

    /**
     * Clearing photoRequestId means a later photo or image result sends nothing; the pending
     * WebView request itself gets no reply.
     */
    fun onDropDownMenuDismiss() {
        trackAnalyticsActionUseCase.invoke(ChatDirectMessageAnalyticsEvent.addImageDropdownMenuDismissed)
        photoRequestId = null
        toggleCameraDropDownMenu(isExpanded = false)
    }

    /**
     * chatId is read when the coroutine starts, so later changes to it aren't picked up here.
     */
    private fun listenOnUnreadCounts() {
        launch {
            getChatUnreadCountUseCase(chatId.value).collect(
                unreadCountCollector(
                    viewModel = this@ChatConversationViewModel,
                ),
            )
        }
    }

    internal fun setUnreadCount(unreadCount: ChatUnreadCount?) {
        Timber.d("Chat: setting unread count to $unreadCount")
        // Builds a script of the form PctyWeb.setUnread(<json>), with the count serialized by
        // toJson.
        val javascript = "PctyWeb.setUnread(${unreadCount.toJson()})"

        evaluateJavascript(EvaluateCommand(javascript, "setUnread"))
    }

    private fun toggleCameraDropDownMenu(isExpanded: Boolean) {
        _uiState.update {
            it.copy(
                isCameraDropdownMenuExpanded = isExpanded,
            )
        }
    }

    /**
     * Each command is sent from its own coroutine, so callers don't suspend while the screen is
     * busy.
     */
    private fun evaluateJavascript(command: EvaluateCommand) {
        launch { _dataResponseEvent.send(command) }
    }

    /**
     * Every reply to the WebView goes through here: the request id, data and error become one
     * callCallback script, labelled with the action.
     */
    private fun respond(
        action: String,
        requestId: String,
        data: String?,
        error: String?,
    ) {
        val event = ChatResponseEvent(requestId, data, error)
        evaluateJavascript(event.toEvaluateCommand(action))
    }

    /**
     * Collects every emission; each one completes the FetchActivitySettings trace and ends
     * loading, and the chat is shown only for a success.
     */
    internal suspend fun fetchClientSettings() {
        getClientSettingsUseCase().collect {
            PerformanceMonitor.completeTrace(Trace.ChatConversation.FetchActivitySettings)
            if (it.isSuccess) {
                it.getOrNull()?.let { clientSettings ->
                    userId = clientSettings.feedUser.id
                    // A missing samepage environment becomes an empty string.
                    spDataSegment = clientSettings.samepageEnvironment ?: ""
                }

                // The chat is shown even when a successful result holds no settings; in that case
                // userId and spDataSegment keep their previous values.
                stopLoadingAndSetUiState(showChat = true)
            } else {
                stopLoadingAndSetUiState(showChat = false)
            }
        }
    }

    /**
     * Always ends loading; showChat defaults to false, so callers that omit it hide the chat.
     */
    internal fun stopLoadingAndSetUiState(showChat: Boolean = false) {
        _uiState.update { state ->
            state.copy(
                isLoading = false,
                showChat = showChat,
            )
        }
    }

    /**
     * Replies asynchronously with the JSON built from chatItem plus the ids from
     * fetchClientSettings, or with "Chat data not available" when chatItem is null. The
     * translations are passed as string resource ids, not resolved text.
     */
    private fun getChatData(callback: (String?, String?) -> Unit) {
        launch {
            chatItem?.let {
                val chatJson = getChatDataUseCase(
                    chat = it,
                    userId = userId,
                    spDataSegment = spDataSegment,
                    translations = GetChatDataUseCase.Translations(
                        startNewChat = R.string.chat_content_start_chat_with_me,
                        startExistingChat = R.string.chat_content_start_chat_with,
                        startChatViewProfile = R.string.chat_content_start_chat_view_profile,
                        startChatViewActivity = R.string.chat_content_start_chat_view_activity,
                        chatDeactivatedReadOnly = R.string.chat_content_deactivated_read_only_reason,
                    ),
                )
                callback(chatJson, null)
            } ?: callback(null, "Chat data not available")
        }
    }

    /**
     * Blank params, an unparsable body and a missing tokenType all reply "Required params not
     * found"; a null token from the use case replies "Token refresh failed".
     */
    private fun refreshToken(callback: (String?, String?) -> Unit, params: String?) {
        if (params.isNullOrBlank()) {
            callback(null, "Required params not found")
            return
        }

        val refreshTokenParams: RefreshTokenParams? = try {
            params.fromJson<RefreshTokenParams>()
        } catch (e: Exception) {
            Logger.error(e, LogCategory.General)
            null
        }

        val tokenType = refreshTokenParams?.tokenType ?: run {
            callback(null, "Required params not found")
            return
        }

        launch {
            // The enum name is lowercased, so TokenType.Chat is sent as "chat" and TokenType.Live
            // as "live".
            val newToken = refreshChatTokenUseCase(
                tokenType = tokenType.name.lowercase(),
                chatId = chatId.value,
            )

            if (newToken == null) {
                callback(null, "Token refresh failed")
                return@launch
            }

            // Only the refreshed token field is replaced; when chatItem is null it stays null, but
            // the reply still carries the new token.
            chatItem = when (tokenType) {
                TokenType.Chat -> chatItem?.copy(chat = newToken)
                TokenType.Live -> chatItem?.copy(live = newToken)
            }

            callback(newToken.toJson(), null)
        }
    }

    /**
     * Rejects blank params, parse failures and missing or empty userIds before starting the fetch.
     */
    private fun getUsersByIds(callback: (String?, String?) -> Unit, params: String?) {
        if (params.isNullOrBlank()) {
            callback(null, "Required params not found")
            return
        }

        val usersParams: UsersParams? = try {
            params.fromJson<UsersParams>()
        } catch (e: Exception) {
            Logger.error(e, LogCategory.General)
            null
        }
        val userIds = usersParams?.userIds

        if (userIds.isNullOrEmpty()) {
            callback(null, "Required params not found")
            return
        }

        launch {
            val trace = Trace.ChatConversation.FetchCommunityFeed
            PerformanceMonitor.startTraces(trace, true, parentTrace = Trace.ChatConversation)
            // On failure the trace is cancelled before the exception is rethrown, so a failed
            // fetch doesn't leave it open; the trace completes only after the flow finishes
            // collecting.
            try {
                getCommunityFeedUsersUseCase(userIds).collect(
                    usersCollector(callback),
                )
            } catch (e: Exception) {
                PerformanceMonitor.cancelTrace(trace)
                throw e
            }
            PerformanceMonitor.completeTrace(trace)
        }
    }

    /**
     * Replies only on error; a valid revision starts the mark-as-read call and sends no reply.
     */
    private fun markAsReadFromWebView(callback: (String?, String?) -> Unit, params: String?) {
        if (params.isNullOrBlank()) {
            callback(null, "Required params not found")
            return
        }

        val markMessageData: MarkMessageData? = try {
            params.fromJson<MarkMessageData>()
        } catch (e: Exception) {
            Logger.error(e, LogCategory.General)
            null
        }

        val revision = markMessageData?.revision
        if (revision == null) {
            callback(null, "Required params not found")
            return
        }
        markAsRead(revision)
    }

    private fun markAsRead(revision: Int) {
        launch {
            // first() takes one emission and then stops collecting.
            markMessageAsReadUseCase(chatId = chatId.value, revision = revision).first()
        }
    }

    /**
     * The analytics event is tracked before validation, so rejected requests are counted too.
     * since, sum and messageId must all be present; as with markAsRead, success sends no reply.
     */
    private fun markAsUnread(callback: (String?, String?) -> Unit, params: String?) {
        trackAnalyticsActionUseCase.invoke(ChatDirectMessageAnalyticsEvent.markUnreadButtonTapped)
        if (params.isNullOrBlank()) {
            callback(null, "Required params not found")
            return
        }

        val unreadParams: MarkMessageData? = try {
            params.fromJson<MarkMessageData>()
        } catch (e: Exception) {
            Logger.error(e, LogCategory.General)
            null
        }

        val since = unreadParams?.since
        val sum = unreadParams?.sum
        val messageId = unreadParams?.messageId

        if (since == null || sum == null || messageId == null) {
            callback(null, "Required params not found")
            return
        }

        launch {
            markMessageAsUnreadUseCase(
                chatId = chatId.value,
                messageId = messageId,
                since = since,
                sum = sum,
            ).first()
        }
    }

    /**
     * Requires a url and a file name whose fileExtension is non-empty.
     */
    private fun downloadFile(callback: (String?, String?) -> Unit, params: String?) {
        if (params.isNullOrBlank()) {
            callback(null, "Required params not found")
            return
        }

        val downloadParams: DownloadFileData? = try {
            params.fromJson<DownloadFileData>()
        } catch (e: Exception) {
            Logger.error(e, LogCategory.General)
            null
        }
        val fileUrl = downloadParams?.url
        val fileName = downloadParams?.fileName
        val fileExtension = fileName?.fileExtension

        if (fileUrl == null || fileName == null || fileExtension.isNullOrEmpty()) {
            callback(null, "Required params not found")
            return
        }

        launch {
            downloadFileUseCase(
                fileUrl = fileUrl,
                fileExtension = fileExtension,
                source = FileDownloadSource.Chat,
            ).onSuccess {
                // A failed download emits nothing; only a success opens the file.
                _uiEvent.send(
                    element = UiEvent.OpenActionView(
                        file = it,
                        fileName = fileName,
                    ),
                )
            }
        }

        // Replies "true" right away, before the download coroutine finishes and whatever its
        // outcome.
        callback("true", null)
    }

    /**
     * Checks run in order: blank params, then a missing single member, then the action value. Only
     * "viewProfile" and "viewActivity" are accepted, and both are answered with "{}".
     */
    private fun conversationStartAction(callback: (String?, String?) -> Unit, params: String?) {
        if (params.isNullOrBlank()) {
            callback(null, "Required params not found")
            return
        }

        val singleMember = chatItem?.singleMember ?: run {
            callback(null, "This is not a single member chat")
            return
        }

        val startActionParams: ConversationStartActionData? = try {
            params.fromJson<ConversationStartActionData>()
        } catch (e: Exception) {
            Logger.error(e, LogCategory.General)
            null
        }

        when (startActionParams?.action) {
            "viewProfile" -> {
                // trySend doesn't suspend; on this rendezvous channel the event is delivered only
                // if the screen is collecting at that moment, while the reply is sent either way.
                _uiEvent.trySend(
                    element = UiEvent.ViewProfile(
                        companyId = singleMember.companyId,
                        employeeId = singleMember.employeeId,
                    ),
                )
                callback("{}", null)
            }
            "viewActivity" -> {
                _uiEvent.trySend(
                    element = UiEvent.ViewActivity(
                        companyId = singleMember.companyId,
                        employeeId = singleMember.employeeId,
                    ),
                )
                callback("{}", null)
            }
            else -> callback(null, "Unexpected or missing action")
        }
    }

    /**
     * The reply comes later from onEmojiSelected once the picker returns.
     */
    private fun chooseEmoji(requestId: String) {
        trackAnalyticsActionUseCase.invoke(ChatDirectMessageAnalyticsEvent.addEmojiButtonTapped)
        launch {
            _uiEvent.send(UiEvent.ShowEmojiPicker)
            emojiRequestId = requestId
        }
    }

    /**
     * Answered later by onGifSelected.
     */
    private fun chooseGiphy(requestId: String) {
        trackAnalyticsActionUseCase.invoke(ChatDirectMessageAnalyticsEvent.addGiphyButtonTapped)
        launch {
            _uiEvent.send(UiEvent.ShowGiphyPicker)
            giphyRequestId = requestId
        }
    }

    /**
     * Stores the id and opens the camera dropdown synchronously; the chosen camera or gallery
     * result answers the request.
     */
    private fun choosePhoto(requestId: String) {
        trackAnalyticsActionUseCase.invoke(ChatDirectMessageAnalyticsEvent.addImageButtonTapped)
        photoRequestId = requestId
        toggleCameraDropDownMenu(isExpanded = true)
    }

    /**
     * Answered later by onFilesSelected.
     */
    private fun chooseFile(requestId: String) {
        trackAnalyticsActionUseCase.invoke(ChatDirectMessageAnalyticsEvent.addFileButtonTapped)
        launch {
            fileRequestId = requestId
            _uiEvent.send(UiEvent.ShowFilePicker)
        }
    }

    /**
     * Blank params fail at once; otherwise parsing and the reply are left to loadGiphysByIds,
     * which receives this ViewModel.
     */
    private fun getGiphysByIds(
        callback: (String?, String?) -> Unit,
        params: String?,
    ) {
        if (params.isNullOrBlank()) {
            callback(null, "Required params not found")
        } else {
            launch { loadGiphysByIds(params, callback, this@ChatConversationViewModel) }
        }
    }

    /**
     * Turns a reply into a call such as callCallback('42', <data>, <error>) for requestId "42".
     * data and error are formatted by javascriptJsonArgument, and the request id is placed between
     * single quotes as it is.
     */
    data class ChatResponseEvent(
        val requestId: String,
        val data: String?,
        val error: String?,
    ) {
        fun toEvaluateCommand(action: String): EvaluateCommand {
            val dataArgument = data.javascriptJsonArgument()
            val errorArgument = error.javascriptJsonArgument()
            return EvaluateCommand("callCallback('$requestId', $dataArgument, $errorArgument)", action)
        }
    }
}

