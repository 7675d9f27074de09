package com.brivivio.zalratra.chatimpl.data.repository

import com.brivivio.zalratra.chat.domain.SignalRData
import com.brivivio.zalratra.chatdata.remote.SignalRDataApi
import com.brivivio.zalratra.chatdata.remote.dto.ChatUnreadRequestDto
import com.brivivio.zalratra.chatimpl.data.dto.mapToResponse
import com.brivivio.zalratra.chatimpl.data.model.CloseChatRequest
import com.brivivio.zalratra.chatimpl.data.model.CreateGroupChatRequest
import com.brivivio.zalratra.chatimpl.data.model.GroupChatMemberRequest
import com.brivivio.zalratra.chatimpl.data.model.OpenDirectChatRequest
import com.brivivio.zalratra.chatimpl.data.model.mapToChatDirectItem
import com.brivivio.zalratra.chatimpl.data.model.mapToChatList
import com.brivivio.zalratra.chatimpl.data.model.mapToChatToken
import com.brivivio.zalratra.chatimpl.data.model.toDomain
import com.brivivio.zalratra.chatimpl.data.remote.ChatApi
import com.brivivio.zalratra.chatimpl.data.remote.ChatNativeFileApiHandler
import com.brivivio.zalratra.chatimpl.data.remote.ChatWebViewApiHandler
import com.brivivio.zalratra.chatdomain.models.ChatUnreadCount
import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.models.ApiCallResult
import com.brivivio.zalratra.chatimpl.domain.models.ChatDirectItem
import com.brivivio.zalratra.chatimpl.domain.models.ChatList
import com.brivivio.zalratra.chatimpl.domain.models.ChatListState
import com.brivivio.zalratra.chatimpl.domain.models.ChatToken
import com.brivivio.zalratra.chatimpl.domain.models.FileApiResult
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant

/**
 * The user's chats: the chat list with its unread counts, kept up to date by polling while
 * observed and by live updates, and the chat, token and web-view requests of one conversation.
 */
internal class ChatRepositoryImpl(
    private val chatApi: ChatApi,
    private val signalRDataApi: SignalRDataApi,
    private val chatWebViewApiHandler: ChatWebViewApiHandler,
    private val chatNativeFileApiHandler: ChatNativeFileApiHandler,
    private val userSessionRepository: UserSessionRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
) : ChatRepository {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var observingJob: Job? = null
    private var connectionId: String = ""

    private val _chatListState = MutableStateFlow<ChatListState>(ChatListState.Loading())
    override val chatListState: Flow<ChatListState> = _chatListState

    override val cachedChatList: Flow<ChatList?> = _chatListState.map { it.data }

    override val unreadMessagesCount: Flow<Int> = cachedChatList
        .map { chatList -> chatList?.list?.sumOf { it.unreadCount } ?: 0 }
        .distinctUntilChanged()

    override suspend fun getSignalRData(): Result<SignalRData> = runCatching {
        val session = requireNotNull(userSessionRepository.getUserSession()) { "No user session" }
        SignalRData(
            signalRBaseUrl = getSelectedApiEnvironmentUseCase.getSelectedEnvironment().communitySignalRBaseUrl,
            gatewayToken = session.gatewayToken,
            encryptedGatewayKey = signalRDataApi.encryptedGatewayKey(),
        )
    }

    override fun setConnectionId(connectionId: String) {
        this.connectionId = connectionId
    }

    /**
     * Loads the chat list. The list loaded before stays in the Loading and Error states.
     */
    override suspend fun refreshUnreadMessagesCount() {
        val previous = currentList()
        _chatListState.value = ChatListState.Loading(previous)
        runCatching {
            val isPreviewVisible = userSettingsRepository.isChatMessagePreviewVisible().first() ?: true
            chatApi.getListOfChats().mapToResponse().mapToChatList(isPreviewVisible)
        }.onSuccess {
            _chatListState.value = ChatListState.Success(it)
        }.onFailure {
            _chatListState.value = ChatListState.Error(it.mapToDomainError(), previous)
        }
    }

    /**
     * Reloads the chat list every [REFRESH_INTERVAL_MS] until [stopObservingChatUnreadCount];
     * a running observation is restarted.
     */
    override fun startObservingChatUnreadCount(withInitialDelay: Boolean) {
        observingJob?.cancel()
        observingJob = scope.launch {
            if (withInitialDelay) delay(REFRESH_INTERVAL_MS)
            while (isActive) {
                refreshUnreadMessagesCount()
                delay(REFRESH_INTERVAL_MS)
            }
        }
    }

    override fun stopObservingChatUnreadCount() {
        observingJob?.cancel()
        observingJob = null
    }

    override fun getChatUnreadCount(chatId: String): Flow<ChatUnreadCount> = cachedChatList
        .mapNotNull { chatList -> chatList?.list?.firstOrNull { it.id == chatId }?.getUnreadCount() }
        .distinctUntilChanged()

    override suspend fun handleWebViewRequest(request: String): ApiCallResult =
        chatWebViewApiHandler.handle(request).let { ApiCallResult(it.status, it.body.orEmpty()) }

    override suspend fun handleFileApiRequest(request: String): FileApiResult =
        chatNativeFileApiHandler.handle(request).toDomain()

    override suspend fun refreshChatToken(tokenType: String, chatId: String): ChatToken =
        chatApi.refreshChatToken(tokenType, chatId).mapToResponse().mapToChatToken()

    override suspend fun fetchChatDetail(chatId: String): Result<ChatDirectItem?> = runCatching {
        chatApi.fetchChatDetail(chatId, connectionId).mapToResponse().mapToChatDirectItem()
    }

    /**
     * Puts the chat at the top of the list, in place of its earlier entry. A null id changes
     * nothing.
     */
    override suspend fun newChatInList(chatId: String?) {
        if (chatId == null) return
        fetchChatDetail(chatId).getOrNull()?.let { chat ->
            updateList { list -> listOf(chat) + list.filterNot { it.id == chatId } }
        }
    }

    override suspend fun addChatIntoList(chatId: String): Result<Boolean> = runCatching {
        chatApi.addChatIntoList(chatId)
    }

    override suspend fun deleteChatFromList(chatId: String): Result<Boolean> = runCatching {
        chatApi.deleteChatFromList(chatId)
    }.onSuccess { removed ->
        if (removed) chatRemovedFromList(chatId)
    }

    override fun chatRemovedFromList(chatId: String) {
        updateList { list -> list.filterNot { it.id == chatId } }
    }

    override suspend fun markChatAsRead(chatId: String, revision: Int): Result<Boolean> = runCatching {
        chatApi.markAsRead(chatId, revision)
    }.onSuccess { marked ->
        if (marked) markedAsRead(chatId)
    }

    override suspend fun markChatAsUnread(chatId: String, messageId: String, since: Long, sum: Int): Result<Unit> =
        runCatching {
            val response = chatApi.markAsUnread(
                chatId,
                ChatUnreadRequestDto(
                    earliestMessageDate = Instant.fromEpochMilliseconds(since).toString(),
                    earliestMessageId = messageId,
                    count = sum,
                ),
            )
            unreadChatMessageCountUpdated(
                chatId = response.chatId,
                earliestMessageDate = since,
                earliestMessageId = response.earliestMessageId,
                revision = response.revision,
                unreadCount = response.unreadCount,
            )
        }

    override suspend fun openDirectChat(companyId: String, employeeId: String): Result<ChatDirectItem> = runCatching {
        chatApi.openDirectChat(companyId, employeeId, OpenDirectChatRequest(connectionId))
            .mapToResponse()
            .mapToChatDirectItem()
    }

    override suspend fun openGroupChat(companyId: String?, members: List<String>): Result<ChatDirectItem> = runCatching {
        val companyCode = requireNotNull(companyId) { "No company for the group chat" }
        chatApi.openGroupChat(
            CreateGroupChatRequest(
                connectionId = connectionId,
                members = members.map { GroupChatMemberRequest(companyId = companyCode, employeeId = it) },
            ),
        ).mapToResponse().mapToChatDirectItem()
    }

    override suspend fun closeChat(chatId: String): Result<Boolean> = runCatching {
        chatApi.closeChat(chatId, CloseChatRequest(connectionId))
    }

    /**
     * The live update carries the id of the chat the user was added to.
     */
    override fun addedToChat(data: String) {
        scope.launch { newChatInList(data) }
    }

    override fun recentChatMessageUpdated(chatId: String, recentMessage: String) {
        updateChat(chatId) { it.copy(recentMessage = recentMessage, recentMessageDate = System.currentTimeMillis()) }
    }

    override fun unreadChatMessageCountUpdated(
        chatId: String,
        earliestMessageDate: Long?,
        earliestMessageId: String?,
        revision: Int,
        unreadCount: Int,
    ) {
        updateChat(chatId) {
            it.copy(
                earliestMessageDate = earliestMessageDate,
                earliestMessageId = earliestMessageId,
                revision = revision,
                unreadCount = unreadCount,
            )
        }
    }

    override fun markedAsRead(chatId: String) {
        updateChat(chatId) { it.copy(unreadCount = 0) }
    }

    private fun currentList(): ChatList? = _chatListState.value.data

    private fun updateChat(chatId: String, change: (ChatDirectItem) -> ChatDirectItem) {
        updateList { list -> list.map { if (it.id == chatId) change(it) else it } }
    }

    /**
     * Changes the loaded list and keeps the state it is in; nothing changes before a list loaded.
     */
    private fun updateList(change: (List<ChatDirectItem>) -> List<ChatDirectItem>) {
        _chatListState.update { state ->
            val chatList = state.data ?: return@update state
            val changed = chatList.copy(list = change(chatList.list))
            when (state) {
                is ChatListState.Loading -> state.copy(data = changed)
                is ChatListState.Success -> state.copy(data = changed)
                is ChatListState.Error -> state.copy(data = changed)
            }
        }
    }

    private val ChatListState.data: ChatList?
        get() = when (this) {
            is ChatListState.Loading -> data
            is ChatListState.Success -> data
            is ChatListState.Error -> data
        }

    private companion object {
        const val REFRESH_INTERVAL_MS = 30_000L
    }
}
