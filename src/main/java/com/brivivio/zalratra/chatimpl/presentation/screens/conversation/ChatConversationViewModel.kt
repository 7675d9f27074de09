/*
 * Connects a chat page running in a WebView to native Android features and the chat domain use
 * cases. On creation it resolves or creates the chat id, loads the chat detail and then the client
 * settings, and only then ends the loading state in UiState. Requests from the page arrive through
 * the handle*Request methods and are answered by a JavaScript command that respond builds and
 * emits on dataResponseEvent, calling callCallback with the page's request id. Requests that need
 * the user, such as pickers, the camera or microphone permission, store their request id in a
 * field and are answered later, when the screen reports the result through the on* methods.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.giphy.sdk.core.models.Media
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.extensions.getFileExtension
import com.brivivio.zalratra.base.extensions.javascriptJsonArgument
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.chat.R
import com.brivivio.zalratra.chatimpl.domain.models.ChatDirectItem
import com.brivivio.zalratra.chatimpl.domain.models.ChatDirectMessageAnalyticsEvent
import com.brivivio.zalratra.chatdomain.models.ChatUnreadCount
import com.brivivio.zalratra.chatdomain.models.ConversationStartActionData
import com.brivivio.zalratra.chatdomain.models.DownloadFileData
import com.brivivio.zalratra.chatdomain.models.EmojiChatData
import com.brivivio.zalratra.chatimpl.domain.models.GiphyChatData
import com.brivivio.zalratra.chatimpl.domain.models.MarkMessageData
import com.brivivio.zalratra.chatimpl.domain.usecases.CloseChatUseCase
import com.brivivio.zalratra.chatimpl.domain.usecases.CreateChatUseCase
import com.brivivio.zalratra.chatimpl.domain.usecases.FetchChatDetailUseCase
import com.brivivio.zalratra.chatimpl.domain.usecases.GetChatDataUseCase
import com.brivivio.zalratra.chatimpl.domain.usecases.GetChatUnreadCountUseCase
import com.brivivio.zalratra.chatdomain.usecases.GetCommunityFeedUsersUseCase
import com.brivivio.zalratra.chatdomain.usecases.GetGiphysByIdsUseCase
import com.brivivio.zalratra.chatimpl.domain.usecases.HandleChatWebViewRequestUseCase
import com.brivivio.zalratra.chatimpl.domain.usecases.HandleFileApiRequestUseCase
import com.brivivio.zalratra.chatimpl.domain.usecases.MarkMessageAsReadUseCase
import com.brivivio.zalratra.chatimpl.domain.usecases.MarkMessageAsUnreadUseCase
import com.brivivio.zalratra.chatimpl.domain.usecases.RefreshChatTokenUseCase
import com.brivivio.zalratra.chatimpl.presentation.models.RefreshTokenParams
import com.brivivio.zalratra.chatimpl.presentation.models.TokenType
import com.brivivio.zalratra.chatimpl.presentation.models.UsersParams
import com.brivivio.zalratra.chatimpl.presentation.screens.destinations.ChatConversationScreenDestination
import com.brivivio.zalratra.coredata.serialization.fromJson
import com.brivivio.zalratra.coredata.serialization.toJson
import com.brivivio.zalratra.coredata.utils.FileDownloadSource
import com.brivivio.zalratra.coredomain.usecases.DownloadFileUseCase
import com.brivivio.zalratra.coredomain.usecases.EncodeAttachmentUseCase
import com.brivivio.zalratra.coredomain.usecases.GetClientSettingsUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.monitoring.startAutoclosingTraces
import com.brivivio.zalratra.nativeIntegration.NativePasteboard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The loaded chat and the pending request ids live in plain mutable fields, while uiState only
 * carries the loading, menu and visibility flags; data for the page leaves through
 * dataResponseEvent and screen actions through uiEvent.
 */
@Suppress("LongParameterList")
internal class ChatConversationViewModel(
    savedStateHandle: SavedStateHandle,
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
    internal val encodeAttachmentUseCase: EncodeAttachmentUseCase,
    private val getChatUnreadCountUseCase: GetChatUnreadCountUseCase,
    private val createChatUseCase: CreateChatUseCase,
    private val closeChatUseCase: CloseChatUseCase,
    private val nativePasteboard: NativePasteboard,
    private val defaultCoroutineScope: CoroutineScope,
) : ViewModel(), UserSessionViewModel {

    /**
     * Read once from saved state; its chatId and recipientIds decide in init whether a new chat is
     * created.
     */
    private val navArgs = ChatConversationScreenDestination.argsFrom(savedStateHandle)

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * receiveAsFlow hands each event to a single collector, so a second collector would split the
     * events rather than both seeing them.
     */
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Empty until init emits the resolved id. Every use case below reads chatId.value at call
     * time, so calls made before resolution, or after a failed chat creation, pass the empty
     * string.
     */
    private val chatId = MutableStateFlow("")

    /**
     * Compose state, so composables reading title can recompose when it changes; fetchChatDetails
     * replaces it, and refreshToken replaces it with a copy that holds the new token.
     */
    private var chatItem by mutableStateOf<ChatDirectItem?>(null)

    /**
     * Pending request ids: each is set when the page asks for a picker or permission and cleared
     * once the matching on* callback responds. A new request overwrites an unanswered one, so only
     * the latest id gets a reply.
     */
    private var emojiRequestId: String? = null

    private var giphyRequestId: String? = null

    internal var photoRequestId: String? = null

    internal var fileRequestId: String? = null

    private var microphonePermissionCheckRequestId: String? = null

    private var microphonePermissionRequestId: String? = null

    /**
     * Set once the camera permission prompt has been shown, so onCameraPermissionGranted only
     * opens the camera for a grant that follows that prompt; it is reset when the camera is
     * opened.
     */
    private var openCameraOnPermissionChange = false

    /**
     * Both stay empty until fetchClientSettings succeeds, and both are passed to
     * getChatDataUseCase.
     */
    private var userId: String = ""

    private var spDataSegment: String = ""

    /**
     * Empty until the chat detail has loaded.
     */
    val title: String
        get() = chatItem?.title ?: ""

    /**
     * With a rendezvous channel each send suspends until the collector of dataResponseEvent takes
     * the command, so evaluateJavascript sends from a launched coroutine instead of suspending its
     * caller.
     */
    private val _dataResponseEvent = Channel<EvaluateCommand>(capacity = Channel.RENDEZVOUS)
    val dataResponseEvent = _dataResponseEvent.receiveAsFlow()

    init {
        // The root trace is completed at the end of fetchChatDetails; the child traces in this
        // class name it as their parent.
        PerformanceMonitor.startAutoclosingTraces(
            viewModel = this,
            trace = Trace.ChatConversation,
        )
        trackAnalyticsActionUseCase(ChatDirectMessageAnalyticsEvent.screenPresentation)
        launch {
            // Without an existing chat id a new chat is created for the recipients
            if (navArgs.chatId.isNullOrBlank()) {
                // If creation fails, chatId keeps its empty value and fetchChatDetails still runs
                // with it.
                createChatUseCase(navArgs.recipientIds).onSuccess {
                    chatId.emit(it)
                }
            } else {
                chatId.emit(requireNotNull(navArgs.chatId))
            }
            // Runs only after chatId has been emitted, because it reads chatId.value.
            fetchChatDetails()
        }
    }

    /**
     * Dispatches a named data request from the page. The local callback captures method and
     * requestId, so every handler that takes it answers under the action "data request <method>".
     * For example, getChatData with id "r1" ends in callCallback('r1', ...) labelled "data request
     * getChatData". Picker methods receive the raw requestId instead and answer later from the on*
     * callbacks.
     */
    fun handleDataRequest(requestId: String, method: String, params: String?) {
        fun callback(data: String?, error: String?) {
            respond("data request $method", requestId, data, error)
        }

        Timber.d("Chat request received: $method")
        when (method) {
            "getChatData" -> getChatData(::callback)
            "refreshToken" -> refreshToken(::callback, params)
            "markAsRead" -> markAsReadFromWebView(::callback, params)
            "markAsUnread" -> markAsUnread(::callback, params)
            "chooseEmoji" -> chooseEmoji(requestId)
            "chooseGiphy" -> chooseGiphy(requestId)
            "getUsersByIds" -> getUsersByIds(::callback, params)
            "getGiphysByIds" -> getGiphysByIds(::callback, params)
            "downloadFile" -> downloadFile(::callback, params)
            "conversationStartAction" ->
                conversationStartAction(::callback, params)
            else -> {
                // Unknown methods are answered at once with an error instead of being ignored.
                Timber.d("Unknown method from WebView: $method")
                respond(
                    method = "data request $method",
                    requestId = requestId,
                    data = null,
                    error = "unknown method called",
                )
            }
        }
    }

    /**
     * Passes the raw request to the use case. Its toJsonResponse text goes in the data slot on
     * success and in the error slot on failure, so the page gets the same payload shape either
     * way.
     */
    fun handleApiRequest(requestId: String, data: String) {
        Timber.d("api requested: $data")
        launch {
            handleChatWebViewRequestUseCase(data).run {
                if (isSuccess) {
                    respond(
                        method = "apiRequest",
                        requestId = requestId,
                        data = toJsonResponse(),
                        error = null,
                    )
                } else {
                    respond(
                        method = "apiRequest",
                        requestId = requestId,
                        data = null,
                        error = toJsonResponse(),
                    )
                }
            }
        }
    }

    /**
     * Follows the same pattern as handleApiRequest for file API calls; this result type reports
     * success through an isSuccess() function.
     */
    fun handleFileApiRequest(requestId: String, data: String) {
        Timber.d("file api requested: $data")
        launch {
            handleFileApiRequestUseCase(data).run {
                if (isSuccess()) {
                    respond(
                        method = "fileApiRequest",
                        requestId = requestId,
                        data = toJsonResponse(),
                        error = null,
                    )
                } else {
                    respond(
                        method = "fileApiRequest",
                        requestId = requestId,
                        data = null,
                        error = toJsonResponse(),
                    )
                }
            }
        }
    }

    /**
     * Forwards the command to NativePasteboard. A success without a value is reported as the
     * string "true"; a failure carries the exception message, with "true" used when there is no
     * message.
     */
    fun handlePasteboardRequest(requestId: String, data: String) {
        Timber.d("pasteboard requested: $data")

        launch {
            val result = nativePasteboard.handle(data)

            if (result.isSuccess) {
                respond(
                    method = "pasteboardRequest",
                    requestId = requestId,
                    data = result.getOrNull() ?: "true",
                    error = null,
                )
            } else {
                respond(
                    method = "pasteboardRequest",
                    requestId = requestId,
                    data = null,
                    error = result.exceptionOrNull()?.message ?: "true",
                )
            }
        }
    }

    /**
     * Parses the selector request and routes it. Source "camera" starts the photo dropdown flow;
     * any other source, including a missing one as in {}, opens the file picker. Input that cannot
     * be parsed is answered with an error straight away.
     */
    fun handleFileSelectorRequest(requestId: String, data: String) {
        Timber.d("fileSelector requested: $data")

        var request: FileSelectorRequest? = null
        val logLevel = LogLevel.Error
        @Suppress("TooGenericExceptionCaught")
        try {
            request = data.fromJson<FileSelectorRequest>()
        } catch (e: Exception) {
            if (logLevel == LogLevel.Error) {
                Logger.error(e, LogCategory.General)
            } else {
                Logger.log(e.message ?: "JSON parsing failed", logLevel, LogCategory.General)
            }
        }

        if (request == null) {
            respond(
                method = "fileSelectorRequest",
                requestId = requestId,
                data = null,
                error = "failed to parse request",
            )
            return
        }
        if (request.source == "camera") {
            choosePhoto(requestId)
        } else {
            chooseFile(requestId)
        }
    }

    /**
     * Handles two commands: checking the audio permission state and requesting the permission.
     * Each stores the request id and asks the screen to act. Any other command, or a payload that
     * fails to parse, gets no response at all.
     */
    fun handleMicrophonePermissionsRequest(requestId: String, data: String) {
        var request: MicrophonePermissionsRequest? = null
        val logLevel = LogLevel.Error
        @Suppress("TooGenericExceptionCaught")
        try {
            request = data.fromJson<MicrophonePermissionsRequest>()
        } catch (e: Exception) {
            if (logLevel == LogLevel.Error) {
                Logger.error(e, LogCategory.General)
            } else {
                Logger.log(e.message ?: "JSON parsing failed", logLevel, LogCategory.General)
            }
        }

        if (request?.command == "getMicrophonePermissionState") {
            launch {
                // Stored before the event goes out, so the id is already set when the screen
                // reports the result.
                microphonePermissionCheckRequestId = requestId
                _uiEvent.send(UiEvent.CheckAudioPermission)
            }
        } else if (request?.command == "requestMicrophonePermission") {
            launch {
                microphonePermissionRequestId = requestId
                _uiEvent.send(UiEvent.ShowRecordAudioPermission)
            }
        }
    }

    /**
     * Answers a pending permission-state query with a serialized MicrophonePermissionsResponse and
     * then clears the id; with no pending query, the result is dropped.
     */
    fun onMicrophonePermissionCheck(isGranted: Boolean) {
        microphonePermissionCheckRequestId?.let {
            val data = MicrophonePermissionsResponse(
                granted = isGranted,
            ).toJson()

            respond("getMicrophonePermissionState", it, data, null)

            microphonePermissionCheckRequestId = null
        }
    }

    /**
     * Works the same way for an explicit permission request, answered under the action label
     * "requestMicrophonePermission".
     */
    fun onMicrophonePermissionRequestResult(isGranted: Boolean) {
        microphonePermissionRequestId?.let {
            val data = MicrophonePermissionsResponse(
                granted = isGranted,
            ).toJson()

            respond("requestMicrophonePermission", it, data, null)

            microphonePermissionRequestId = null
        }
    }

    /**
     * Pushes the unread count of the loaded chat, or null if the chat detail has not arrived yet,
     * and then starts collecting live counts; each call starts another collection.
     */
    fun onInitialized() {
        setUnreadCount(chatItem?.getUnreadCount())
        listenOnUnreadCounts()
    }

    override fun onCleared() {
        // Runs outside the view model scope, which is already cancelled here
        defaultCoroutineScope.launch {
            closeChatUseCase(chatId.value)
        }
    }

    /**
     * Loads the chat detail for the current chatId under its own child trace. On success it stores
     * the item and goes on to the client settings, which decide showChat; on failure it ends
     * loading with the chat hidden. The root ChatConversation trace is completed here whichever
     * way the fetch ends.
     */
    private suspend fun fetchChatDetails() {
        PerformanceMonitor.startAutoclosingTraces(
            viewModel = this,
            trace = Trace.ChatConversation.FetchChat,
            parent = Trace.ChatConversation,
        )
        fetchChatDetailUseCase(chatId.value).run {
            // Completed before branching, so this trace covers only the detail request and not the
            // settings fetch.
            PerformanceMonitor.completeTrace(Trace.ChatConversation.FetchChat)
            if (isSuccess) {
                chatItem = getOrNull()
                PerformanceMonitor.startAutoclosingTraces(
                    viewModel = this@ChatConversationViewModel,
                    trace = Trace.ChatConversation.FetchActivitySettings,
                    parent = Trace.ChatConversation,
                )
                fetchClientSettings()
            }
            if (exceptionOrNull() != null) {
                stopLoadingAndSetUiState(showChat = false)
            }
        }
        PerformanceMonitor.completeTrace(Trace.ChatConversation)
    }

    /**
     * Answers the pending chooseEmoji request with the chosen emoji; a selection made without a
     * pending request is ignored.
     */
    fun onEmojiSelected(emoji: String) {
        emojiRequestId?.let {
            val data = EmojiChatData(emoji = emoji).toJson()
            respond("chooseEmoji", it, data, null)
            emojiRequestId = null
        }
    }

    /**
     * Builds the Giphy payload and answers the pending chooseGiphy request. The media url fills
     * both the top-level url and the original image url, missing urls become empty strings, and
     * height and width are sent as strings. If the media has no original rendition, the request
     * stays pending.
     */
    fun onGifSelected(media: Media) {
        giphyRequestId?.let {
            media.images.original?.let { originalImage ->
                val data = GiphyChatData(
                    id = media.id,
                    url = media.url ?: "",
                    images = mapOf(
                        "original" to GiphyChatData.GiphyChatImageData(
                            url = media.url ?: "",
                            webp = originalImage.webPUrl ?: "",
                            height = originalImage.height.toString(),
                            width = originalImage.width.toString(),
                        ),
                    ),
                ).toJson()
                respond("chooseGiphy", it, data, null)
                giphyRequestId = null
            }
        }
    }

    /**
     * Closes the dropdown and asks the screen to open the camera with the current photoRequestId,
     * which is null if the dropdown was dismissed or no photo request is pending.
     */
    fun onDropDownMenuCameraItemClick() {
        trackAnalyticsActionUseCase(ChatDirectMessageAnalyticsEvent.takePhotoButtonTapped)
        toggleCameraDropDownMenu(expanded = false)
        launch { _uiEvent.send(UiEvent.ShowCamera(photoRequestId)) }
    }

    /**
     * Opens the camera after a grant only when the permission prompt was shown first and a photo
     * request is still pending; any other grant does nothing.
     */
    fun onCameraPermissionGranted() {
        if (openCameraOnPermissionChange && photoRequestId != null) {
            toggleCameraDropDownMenu(expanded = false)
            launch {
                openCameraOnPermissionChange = false
                _uiEvent.send(UiEvent.ShowCamera(photoRequestId))
            }
        }
    }

    fun onCameraPermissionShown() {
        openCameraOnPermissionChange = true
    }

    /**
     * The Uri, null included, is passed on unchanged to uploadTakenPhoto.
     */
    fun onPhotoTaken(photoUri: Uri?) {
        launch { uploadTakenPhoto(photoUri) }
    }

    /**
     * Unlike the camera path, the menu is collapsed only after the gallery event has been sent,
     * and photoRequestId is left in place.
     */
    fun onDropDownMenuGalleryItemClick() {
        trackAnalyticsActionUseCase(ChatDirectMessageAnalyticsEvent.choosePictureButtonTapped)
        launch {
            _uiEvent.send(UiEvent.ShowGalleryPicker)
            toggleCameraDropDownMenu(expanded = false)
        }
    }

    fun onImagesSelected(imageUri: List<Uri>) {
        launch { uploadSelectedImages(imageUri) }
    }

    fun onFilesSelected(fileUri: List<Uri>) {
        launch { onFilesSelectedTask(fileUri) }
    }

    /**
     * Dropping the pending photo request means onCameraPermissionGranted no longer opens the
     * camera, and a later ShowCamera would carry null.
     */
    fun onDropDownMenuDismiss() {
        trackAnalyticsActionUseCase(ChatDirectMessageAnalyticsEvent.addImageDropdownMenuDismissed)
        photoRequestId = null
        toggleCameraDropDownMenu(expanded = false)
    }

    /**
     * Collects unread counts for the chat id as it is at call time and passes every emission to an
     * UnreadCountsCollector built around this view model.
     */
    private fun listenOnUnreadCounts() {
        launch {
            getChatUnreadCountUseCase(chatId.value).collect(UnreadCountsCollector(this@ChatConversationViewModel))
        }
    }

    // Pushes the unread count into the web chat
    internal fun setUnreadCount(unreadCount: ChatUnreadCount?) {
        Timber.d("Chat: setting unread count to $unreadCount")
        val data = unreadCount.toJson()
        // Runs PctyWeb.setUnread in the page with the serialized count; unlike responses, this
        // command is not tied to a request id.
        evaluateJavascript(
            EvaluateCommand(
                script = "PctyWeb.setUnread($data)",
                action = "setUnread",
            ),
        )
    }

    private fun toggleCameraDropDownMenu(expanded: Boolean) {
        _uiState.update {
            it.copy(
                isCameraDropdownMenuExpanded = expanded,
            )
        }
    }

    /**
     * Sends from a coroutine because the rendezvous channel suspends until the screen collects the
     * command.
     */
    private fun evaluateJavascript(command: EvaluateCommand) {
        launch { _dataResponseEvent.send(command) }
    }

    /**
     * Wraps the outcome in a callCallback script addressed by requestId; method only becomes the
     * command's action label, and data and error are passed through as given.
     */
    internal fun respond(
        method: String,
        requestId: String,
        data: String?,
        error: String?,
    ) {
        val responseEvent = ChatResponseEvent(
            requestId = requestId,
            data = data,
            error = error,
        )
        evaluateJavascript(responseEvent.toEvaluateCommand(method))
    }

    /**
     * On success, stores the feed user id and the samepageEnvironment value (empty when null) that
     * getChatData needs, then ends loading with the chat shown; on failure, the chat stays hidden.
     * A success without a value still shows the chat, with both fields left empty.
     */
    private suspend fun fetchClientSettings() {
        getClientSettingsUseCase().run {
            PerformanceMonitor.completeTrace(Trace.ChatConversation.FetchActivitySettings)
            if (isSuccess) {
                getOrNull()?.let {
                    userId = it.feedUser.id
                    spDataSegment = it.samepageEnvironment.orEmpty()
                }
                stopLoadingAndSetUiState(showChat = true)
            } else {
                stopLoadingAndSetUiState(showChat = false)
            }
        }
    }

    /**
     * Callers set showChat explicitly; the default keeps the chat hidden.
     */
    private fun stopLoadingAndSetUiState(showChat: Boolean = false) {
        _uiState.update {
            it.copy(
                isLoading = false,
                showChat = showChat,
            )
        }
    }

    /**
     * Answers with the JSON that getChatDataUseCase builds from the loaded chat, the current user
     * id, the data segment and the string resources for the start-of-chat prompts. While chatItem
     * is null, it answers "Chat data not available".
     */
    private fun getChatData(onDone: (String?, String?) -> Unit) {
        launch {
            chatItem?.let { chat ->
                onDone(
                    getChatDataUseCase(
                        chatDirectItem = chat,
                        userId = userId,
                        spDataSegment = spDataSegment,
                        translations = GetChatDataUseCase.Translations(
                            teamMemberMessage = R.string.chat_content_start_chat_with_me,
                            noTeamMemberMessage = R.string.chat_content_start_chat_with,
                            viewProfileButton = R.string.chat_content_start_chat_view_profile,
                            viewActivityButton = R.string.chat_content_start_chat_view_activity,
                            deactivatedReadonlyReason = R.string.chat_content_deactivated_read_only_reason,
                        ),
                    ),
                    null,
                )
            } ?: onDone(null, "Chat data not available")
        }
    }

    /**
     * Refreshes a chat or live token. For example, params parsed to tokenType Live are sent to the
     * use case as "live"; the returned token replaces liveToken in a copy of chatItem, so later
     * getChatData calls carry it, and it is sent back as JSON. Missing or unparseable params and a
     * null token are reported as errors.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun refreshToken(onDone: (String?, String?) -> Unit, params: String?) {
        if (params.isNullOrBlank()) {
            onDone(null, "Required params not found")
        } else {
            var model: RefreshTokenParams? = null
            val logLevel = LogLevel.Error
            try {
                model = params.fromJson<RefreshTokenParams>()
            } catch (e: Exception) {
                if (logLevel == LogLevel.Error) {
                    Logger.error(e, LogCategory.General)
                } else {
                    Logger.log(e.message ?: "JSON parsing failed", logLevel, LogCategory.General)
                }
            }

            val type = model?.tokenType
            if (type == null) {
                onDone(null, "Required params not found")
                return
            }
            launch {
                val token = refreshChatTokenUseCase(type.name.lowercase(), chatId.value)
                if (token == null) {
                    onDone(null, "Token refresh failed")
                    return@launch
                }
                // If chatItem is still null, the copy yields null and nothing is stored, but the
                // token is still returned to the page.
                chatItem = when (type) {
                    TokenType.Chat -> chatItem?.copy(chatToken = token)
                    TokenType.Live -> chatItem?.copy(liveToken = token)
                }
                onDone(token.toJson(), null)
            }
        }
    }

    /**
     * Looks up community feed users for a non-empty list of ids. Missing params, params that fail
     * to parse and an empty id list all get the same "Required params not found" error.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun getUsersByIds(onDone: (String?, String?) -> Unit, params: String?) {
        if (params.isNullOrBlank()) {
            onDone(null, "Required params not found")
        } else {
            var model: UsersParams? = null
            val logLevel = LogLevel.Error
            try {
                model = params.fromJson<UsersParams>()
            } catch (e: Exception) {
                if (logLevel == LogLevel.Error) {
                    Logger.error(e, LogCategory.General)
                } else {
                    Logger.log(e.message ?: "JSON parsing failed", logLevel, LogCategory.General)
                }
            }

            val ids = model?.userIds
            if (ids.isNullOrEmpty()) {
                onDone(null, "Required params not found")
                return
            }
            launch {
                PerformanceMonitor.startTraces(
                    Trace.ChatConversation.FetchCommunityFeed,
                    parent = Trace.ChatConversation,
                )
                try {
                    // Only the first emission of the use case's flow is awaited and answered.
                    getCommunityFeedUsersUseCase(ids).first()
                        .run {
                            if (isSuccess) {
                                onDone(getOrNull(), null)
                            } else {
                                onDone(null, exceptionOrNull()?.message)
                            }
                        }
                } catch (e: Exception) {
                    // The trace is cancelled and the exception rethrown, so completeTrace below
                    // runs only when the lookup returned.
                    PerformanceMonitor.cancelTrace(Trace.ChatConversation.FetchCommunityFeed)
                    throw e
                }
                PerformanceMonitor.completeTrace(Trace.ChatConversation.FetchCommunityFeed)
            }
        }
    }

    /**
     * Validates the revision from MarkMessageData and forwards it to markAsRead. Only bad input is
     * answered; a valid request is forwarded without calling onDone.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun markAsReadFromWebView(onDone: (String?, String?) -> Unit, params: String?) {
        if (params.isNullOrBlank()) {
            onDone(null, "Required params not found")
        } else {
            var model: MarkMessageData? = null
            val logLevel = LogLevel.Error
            try {
                model = params.fromJson<MarkMessageData>()
            } catch (e: Exception) {
                if (logLevel == LogLevel.Error) {
                    Logger.error(e, LogCategory.General)
                } else {
                    Logger.log(e.message ?: "JSON parsing failed", logLevel, LogCategory.General)
                }
            }

            val revision = model?.revision
            if (revision == null) {
                onDone(null, "Required params not found")
                return
            }
            markAsRead(revision = revision)
        }
    }

    /**
     * The use case result is not reported back to the page.
     */
    private fun markAsRead(revision: Int) {
        launch { markMessageAsReadUseCase(chatId.value, revision) }
    }

    /**
     * Analytics is tracked before validation, so rejected requests are counted as taps too.
     * messageId, since and sum must all be present; a valid request goes to
     * markMessageAsUnreadUseCase without a reply to the page.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun markAsUnread(onDone: (String?, String?) -> Unit, params: String?) {
        trackAnalyticsActionUseCase(ChatDirectMessageAnalyticsEvent.markUnreadButtonTapped)
        if (params.isNullOrBlank()) {
            onDone(null, "Required params not found")
        } else {
            var model: MarkMessageData? = null
            val logLevel = LogLevel.Error
            try {
                model = params.fromJson<MarkMessageData>()
            } catch (e: Exception) {
                if (logLevel == LogLevel.Error) {
                    Logger.error(e, LogCategory.General)
                } else {
                    Logger.log(e.message ?: "JSON parsing failed", logLevel, LogCategory.General)
                }
            }

            val since = model?.since
            val sum = model?.sum
            val messageId = model?.messageId
            if (since == null || sum == null || messageId == null) {
                onDone(null, "Required params not found")
                return
            }
            launch {
                markMessageAsUnreadUseCase(
                    chatId = this@ChatConversationViewModel.chatId.value,
                    messageId = messageId,
                    since = since,
                    sum = sum,
                )
            }
        }
    }

    /**
     * Requires a url and a file name whose getFileExtension result is non-empty. The page is
     * answered with "true" as soon as the download is started. The file reaches the user only
     * through OpenActionView when the download succeeds, and a failed download sends nothing
     * further.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun downloadFile(onDone: (String?, String?) -> Unit, params: String?) {
        if (params.isNullOrBlank()) {
            onDone(null, "Required params not found")
        } else {
            var model: DownloadFileData? = null
            val logLevel = LogLevel.Error
            try {
                model = params.fromJson<DownloadFileData>()
            } catch (e: Exception) {
                if (logLevel == LogLevel.Error) {
                    Logger.error(e, LogCategory.General)
                } else {
                    Logger.log(e.message ?: "JSON parsing failed", logLevel, LogCategory.General)
                }
            }

            val url = model?.url
            val fileName = model?.fileName
            val extension = fileName?.getFileExtension()
            if (url == null || fileName == null || extension.isNullOrEmpty()) {
                onDone(null, "Required params not found")
                return
            }
            launch {
                downloadFileUseCase(
                    url = url,
                    fileExtension = extension,
                    fileDownloadSource = FileDownloadSource.Chat,
                ).onSuccess { file ->
                    _uiEvent.send(UiEvent.OpenActionView(file = file, fileName = fileName))
                }
            }
            onDone("true", null)
        }
    }

    /**
     * Runs a start-of-conversation action for the chat's single member. The singleMember check
     * comes before parsing, so a chat without one is rejected even with valid params.
     * "viewProfile" and "viewActivity" emit the matching event with the member's company and
     * employee ids and reply "{}"; any other action, or params that fail to parse, get "Unexpected
     * or missing action".
     */
    @Suppress("TooGenericExceptionCaught")
    private fun conversationStartAction(onDone: (String?, String?) -> Unit, params: String?) {

        if (params.isNullOrBlank()) {
            onDone(null, "Required params not found")
        } else {

            val singleMember = chatItem?.singleMember ?: run {
                onDone(null, "This is not a single member chat")
                return
            }

            var model: ConversationStartActionData? = null
            val logLevel = LogLevel.Error
            try {
                model = params.fromJson<ConversationStartActionData>()
            } catch (e: Exception) {
                if (logLevel == LogLevel.Error) {
                    Logger.error(e, LogCategory.General)
                } else {
                    Logger.log(e.message ?: "JSON parsing failed", logLevel, LogCategory.General)
                }
            }

            when (model?.action) {
                "viewProfile" -> {
                    launch {
                        _uiEvent.send(
                            UiEvent.ViewProfile(
                                companyId = singleMember.companyId,
                                employeeId = singleMember.employeeId,
                            ),
                        )
                    }
                    onDone("{}", null)
                }
                "viewActivity" -> {
                    launch {
                        _uiEvent.send(
                            UiEvent.ViewActivity(
                                companyId = singleMember.companyId,
                                employeeId = singleMember.employeeId,
                            ),
                        )
                    }
                    onDone("{}", null)
                }
                else -> onDone(null, "Unexpected or missing action")
            }
        }
    }

    /**
     * Records requestId for onEmojiSelected once the picker event has been sent; the reply comes
     * from there, not through the callback.
     */
    private fun chooseEmoji(requestId: String) {
        trackAnalyticsActionUseCase(ChatDirectMessageAnalyticsEvent.addEmojiButtonTapped)
        launch {
            _uiEvent.send(UiEvent.ShowEmojiPicker)
            emojiRequestId = requestId
        }
    }

    /**
     * Works like chooseEmoji, with the reply sent from onGifSelected.
     */
    private fun chooseGiphy(requestId: String) {
        trackAnalyticsActionUseCase(ChatDirectMessageAnalyticsEvent.addGiphyButtonTapped)
        launch {
            _uiEvent.send(UiEvent.ShowGiphyPicker)
            giphyRequestId = requestId
        }
    }

    /**
     * No event is sent here. The expanded dropdown lets the user choose camera or gallery, and the
     * stored id is what ShowCamera later carries.
     */
    private fun choosePhoto(requestId: String) {
        trackAnalyticsActionUseCase(ChatDirectMessageAnalyticsEvent.addImageButtonTapped)
        photoRequestId = requestId
        toggleCameraDropDownMenu(expanded = true)
    }

    /**
     * Unlike chooseEmoji, the id is stored before the picker event is sent.
     */
    private fun chooseFile(requestId: String) {
        trackAnalyticsActionUseCase(ChatDirectMessageAnalyticsEvent.addFileButtonTapped)
        launch {
            fileRequestId = requestId
            _uiEvent.send(UiEvent.ShowFilePicker)
        }
    }

    /**
     * Only checks that params are present; parsing, lookup and the reply are left to
     * getGiphysByIdsTask, which receives onDone.
     */
    private fun getGiphysByIds(onDone: (String?, String?) -> Unit, params: String?) {
        if (params.isNullOrBlank()) {
            onDone(null, "Required params not found")
        } else {
            launch { getGiphysByIdsTask(params, onDone) }
        }
    }

    /**
     * Starts loading with the chat hidden; stopLoadingAndSetUiState is the only place in this
     * class that clears isLoading.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val isCameraDropdownMenuExpanded: Boolean = false,
        val showChat: Boolean = false,
    )

    /**
     * One-shot requests from the view model to the screen, delivered through uiEvent.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class ShowCamera(val photoRequestId: String?) : UiEvent
        data object ShowGalleryPicker : UiEvent
        data object ShowEmojiPicker : UiEvent
        data object ShowGiphyPicker : UiEvent
        data object ShowFilePicker : UiEvent
        data object ShowRecordAudioPermission : UiEvent
        data object CheckAudioPermission : UiEvent
        data class OpenActionView(val file: File, val fileName: String) : UiEvent
        data class ViewProfile(val companyId: String, val employeeId: String) : UiEvent
        data class ViewActivity(val companyId: String, val employeeId: String) : UiEvent
    }

    /**
     * The reply to one page request, carried into the page as a script.
     */
    internal data class ChatResponseEvent(
        val requestId: String,
        val data: String?,
        val error: String?,
    ) {
        /**
         * For example, requestId "r1" with data set and error null becomes callCallback('r1',
         * <data>, <error>), with each slot formatted by javascriptJsonArgument.
         */
        fun toEvaluateCommand(method: String) = EvaluateCommand(
            script = "callCallback('$requestId', ${data.javascriptJsonArgument()}, ${error.javascriptJsonArgument()})",
            action = method,
        )
    }

    /**
     * command is declared non-null; a payload that fails to parse leaves the request null, and it
     * goes unanswered.
     */
    @JsonClass(generateAdapter = true)
    internal data class MicrophonePermissionsRequest(
        @Json(name = "command") val command: String,
    )

    /**
     * The serialized reply for both microphone commands.
     */
    @JsonClass(generateAdapter = true)
    internal data class MicrophonePermissionsResponse(
        @Json(name = "granted") val granted: Boolean,
    )

    /**
     * source is nullable, so a payload without it still parses and leads to the file picker.
     */
    @JsonClass(generateAdapter = true)
    internal data class FileSelectorRequest(
        @Json(name = "source") val source: String?,
    )
}
