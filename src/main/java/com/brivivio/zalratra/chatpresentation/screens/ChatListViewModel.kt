/*
 * Turns a stream of chat-list states into a single UI state and one-shot navigation and snackbar
 * events for the chat list screen. Creating the view model records a screen view, starts
 * background refreshing and begins collecting the list stream into `_uiState`. Deletion happens in
 * two stages: a swipe or dialog confirmation only queues the id and hides it locally, and the real
 * delete runs when the snackbar is dismissed without undo. The last `ChatList` received is kept in
 * `chatList` and recombined with the queue whenever either one changes.
 */
package com.brivivio.zalratra.chatpresentation.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.chatdomain.models.ChatList
import com.brivivio.zalratra.chatdomain.models.ChatListAnalyticsEvent
import com.brivivio.zalratra.chatdomain.usecases.ChatListState
import com.brivivio.zalratra.chatdomain.usecases.DeleteChatFromListUseCase
import com.brivivio.zalratra.chatdomain.usecases.GetChatListUseCase
import com.brivivio.zalratra.chatdomain.usecases.StartBackgroundMessagesRefreshingUseCase
import com.brivivio.zalratra.chatpresentation.models.ChatItemUi
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.error.DomainError
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.monitoring.startAutoclosingTraces
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import timber.log.Timber

class ChatListViewModel(
    selectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val startBackgroundMessagesRefreshingUseCase: StartBackgroundMessagesRefreshingUseCase,
    private val getChatListUseCase: GetChatListUseCase,
    private val deleteChatFromListUseCase: DeleteChatFromListUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), UserSessionViewModel {

    /**
     * Last list received from the stream, or as trimmed locally by `delete`; every rebuild of
     * `items` starts from this value rather than from the UI state.
     */
    private var chatList: ChatList? = null

    /**
     * Starts with `items` null and `isLoading` true by default, so the screen shows a loader until
     * the first emission arrives.
     */
    private val _uiState = MutableStateFlow(
        UiState(thumbnailBaseUrl = selectedApiEnvironmentUseCase.imageBaseUrl, items = null)
    )

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Ids hidden from the list but not yet deleted on the server; an entry is added on swipe or
     * confirmation and removed on undo or on snackbar dismissal.
     */
    private val queuedForDeletionSet = MutableStateFlow<Set<String>>(emptySet())

    /**
     * A default channel suspends `send` until a collector takes the event, and `receiveAsFlow`
     * hands each event to only one collector, so events are not replayed the way state is.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase(ChatListAnalyticsEvent.screenPresentation)
        startBackgroundMessagesRefreshingUseCase.invoke()
        observeChatListState()
    }

    /**
     * Each emission replaces `chatList` and rebuilds `items` using the current deletion queue, so
     * ids still queued stay reflected even after the server sends a fresh list.
     */
    private fun observeChatListState() {
        getChatListUseCase()
            .onEach { result ->
                when (result) {
                    is ChatListState.Success -> {
                        // The child fetch trace is completed before the parent `Trace.ChatList`,
                        // matching the parent/child order in which
                        // `startBackgroundMessagesRefreshing` starts them.
                        PerformanceMonitor.completeTrace(Trace.ChatList.FetchChats)
                        chatList = result.data
                        _uiState.update { current ->
                            current.copy(
                                isRefreshing = false,
                                isLoading = false,
                                isError = false,
                                errorMessage = UiText.DynamicString(""),
                                items = getNewItemsValue(chatList, queuedForDeletionSet.value)
                            )
                        }
                        PerformanceMonitor.completeTrace(Trace.ChatList)
                    }

                    is ChatListState.Error -> {
                        // An error can still carry data, which is shown together with the error
                        // message.
                        chatList = result.data

                        val errorMessageText = showErrorMessage(result.domainError)
                        PerformanceMonitor.completeTrace(Trace.ChatList.FetchChats)

                        _uiState.update { current ->
                            current.copy(
                                isRefreshing = false,
                                isLoading = false,
                                isError = true,
                                errorMessage = errorMessageText,
                                items = getNewItemsValue(chatList, queuedForDeletionSet.value)
                            )
                        }

                        PerformanceMonitor.completeTrace(Trace.ChatList)
                    }

                    is ChatListState.Loading -> {
                        // The spinner depends on what is already on screen: with `items` null or
                        // empty, `isLoading` becomes true and `isRefreshing` false; with, say,
                        // three items shown, `isLoading` is false and `isRefreshing` is true, so
                        // existing rows stay visible.
                        chatList = result.data
                        _uiState.update { current ->
                            current.copy(
                                isLoading = current.items?.chatList?.isEmpty() ?: true,
                                isRefreshing = current.items?.chatList?.isNotEmpty() ?: false,
                                items = getNewItemsValue(chatList, queuedForDeletionSet.value)
                            )
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    fun onItemClick(item: ChatItemUi) {
        trackAnalyticsActionUseCase(ChatListAnalyticsEvent.conversationTapped)
        launch {
            _uiEvent.send(UiEvent.ShowConversation(item.id))
        }
    }

    /**
     * Chats that have unread messages need a confirmation first: an `unreadCount` of 2 sends
     * `ShowDeleteConfirmation`, while 0 queues the chat for deletion at once.
     */
    fun onItemSwipe(item: ChatItemUi) {
        Timber.d("Chat Item - ${item.title} swiped")
        if (item.unreadCount > 0) {
            launch {
                _uiEvent.send(UiEvent.ShowDeleteConfirmation(item.id))
            }
        } else {
            trackAnalyticsActionUseCase(ChatListAnalyticsEvent.conversationSwipedToDelete)
            markChatToDelete(item.id)
        }
    }

    fun onDeleteChatDialogDeleteButtonClick(chatId: String?) {
        chatId?.let {
            trackAnalyticsActionUseCase(ChatListAnalyticsEvent.deleteConversationDialogDeleteButtonTapped)
            markChatToDelete(chatId)
        }
    }

    /**
     * Cancelling raises the item's `isDismissed` flag so the screen can restore the swiped row;
     * the screen is then expected to call `onDismissStateResetDone` to lower it again.
     */
    fun onDeleteChatDialogCancelButtonClick(chatId: String?) {
        chatId?.let {
            trackAnalyticsActionUseCase(ChatListAnalyticsEvent.deleteConversationDialogCancelButtonTapped)
            setFlagToResetDismissState(chatId)
        }
    }

    fun onDismissStateResetDone(chatId: String) {
        setItemDismissStateValue(chatId = chatId, value = false)
    }

    fun onSnackbarUndoClick(id: String) {
        Timber.d("Chat with id: $id - snackbar undo clicked")
        trackAnalyticsActionUseCase(ChatListAnalyticsEvent.undoConversationDeletionButtonTapped)
        undoDeletion(id = id)
    }

    /**
     * The server delete runs only if the id is still queued, so a dismissal after undo has already
     * removed it does nothing.
     */
    fun onSnackbarDismissed(id: String) {
        Timber.d("Chat with id: $id - snackbar dismissed")
        if (queuedForDeletionSet.value.contains(id)) {
            launch {
                delete(id = id)
            }
            removeItemFromDeleteQueue(id = id)
            updateListWithLocalDeletions(chatList = chatList)
        }
    }

    /**
     * `isRefreshing` is set here, before any emission arrives; the next Success or Error emission
     * clears it.
     */
    fun onPullToRefresh() {
        trackAnalyticsActionUseCase(ChatListAnalyticsEvent.chatListPulledToRefresh)
        _uiState.update { current ->
            current.copy(isRefreshing = true)
        }
        startBackgroundMessagesRefreshing()
    }

    fun onScreenEnterOrReenter() {
        startBackgroundMessagesRefreshing()
    }

    fun onNewConversationButtonClick() {
        trackAnalyticsActionUseCase(ChatListAnalyticsEvent.newConversationButtonTapped)
        launch {
            _uiEvent.send(UiEvent.ShowPeopleFinder)
        }
    }

    /**
     * Maps only the no-connection case to its own text; `showError` below also tells invalid-data
     * errors apart.
     */
    private fun showErrorMessage(domainError: DomainError): UiText {
        return when (domainError) {
            is NoInternetConnectionError -> UiText.StringResource(CorePresentationR.string.no_internet_connection)

            else -> UiText.StringResource(CorePresentationR.string.general_error)
        }
    }

    /**
     * Order matters: the id must be queued before the list is rebuilt so the row disappears, and
     * the snackbar then gives the user the chance to undo.
     */
    private fun markChatToDelete(chatId: String) {
        queueForDeletion(id = chatId)
        updateListWithLocalDeletions(chatList = chatList)
        showItemRemovedSnackbar(id = chatId)
    }

    private fun setFlagToResetDismissState(chatId: String) {
        setItemDismissStateValue(chatId = chatId, value = true)
    }

    /**
     * The new list is built from the state as it is before `update`. If `items` is null,
     * `current.items?.copy` stays null, so nothing changes; otherwise only the row with a matching
     * id gets the new flag.
     */
    private fun setItemDismissStateValue(chatId: String, value: Boolean) {
        val chatList = _uiState.value.items?.chatList ?: emptyList()
        val newChatList = chatList.map { chatItem ->
            if (chatItem.id == chatId) chatItem.copy(isDismissed = value) else chatItem
        }
        _uiState.update { current ->
            current.copy(
                items = current.items?.copy(
                    chatList = newChatList
                )
            )
        }
    }

    /**
     * Starts the parent `Trace.ChatList` and its child fetch trace before asking for a refresh;
     * the stream handler completes both once a Success or Error arrives.
     */
    private fun startBackgroundMessagesRefreshing() {
        startAutoclosingTraces(PerformanceMonitor, Trace.ChatList)
        startAutoclosingTraces(PerformanceMonitor, Trace.ChatList.FetchChats, parentTrace = Trace.ChatList)
        startBackgroundMessagesRefreshingUseCase.invoke()
    }

    private fun queueForDeletion(id: String) {
        // A new set is assigned instead of changing the current one, so the `StateFlow` value is
        // replaced; queuing an id that is already present leaves an equal set.
        queuedForDeletionSet.value = queuedForDeletionSet.value.toMutableSet().apply { add(id) }
    }

    /**
     * Also clears both spinners, because a local change to the queue means any loading indicator
     * no longer applies.
     */
    private fun updateListWithLocalDeletions(chatList: ChatList?) {
        _uiState.update { current ->
            current.copy(
                isRefreshing = false,
                isLoading = false,
                items = getNewItemsValue(
                    chatList = chatList,
                    queuedForDeletionSet = queuedForDeletionSet.value
                )
            )
        }
    }

    /**
     * The chat is dropped from `chatList` and the queue before the server call, so later emissions
     * and rebuilds no longer depend on the queue to hide it. When `chatList` is null, only the
     * server call runs.
     */
    private suspend fun delete(id: String) {
        // Locally remove the chat first
        val filteredChatList = chatList?.list?.filter { it.id != id } ?: chatList?.list ?: emptyList()
        chatList?.let {
            chatList = ChatList(
                userPresenceStatus = it.userPresenceStatus,
                list = filteredChatList
            )
            removeItemFromDeleteQueue(id = id)
            updateListWithLocalDeletions(chatList = chatList)
        }

        // Propagate deletion event
        deleteChatFromListUseCase(id)
            .collect { result ->
                result.onSuccess { response ->
                    Timber.d("Chat with $id deleted response $response")
                }
                // A failed result is passed to `showError`, which updates `errorMessage` without
                // touching `isError`.
                result.exceptionOrNull()?.let { error ->
                    showError(error = error as DomainError)
                }
            }

        Timber.d("Chat with $id deleted")
    }

    private fun showItemRemovedSnackbar(id: String) {
        launch {
            _uiEvent.send(UiEvent.ShowSnackBar(id))
        }
    }

    private fun undoDeletion(id: String) {
        removeItemFromDeleteQueue(id = id)
        updateListWithLocalDeletions(chatList = chatList)
    }

    private fun removeItemFromDeleteQueue(id: String) {
        queuedForDeletionSet.value = queuedForDeletionSet.value.toMutableSet().apply { remove(id) }
    }

    /**
     * Returns null when no list has arrived yet, which keeps the screen in its initial `items ==
     * null` state.
     */
    private fun getNewItemsValue(
        chatList: ChatList?,
        queuedForDeletionSet: Set<String>
    ): UiState.ChatListUiState? {
        return chatList?.toUiState(queuedForDeletionSet = queuedForDeletionSet)?.items
    }

    /**
     * Clears `isLoading` and sets a message but leaves `isError` and `items` unchanged, then
     * completes the parent trace.
     */
    internal fun showError(error: DomainError) {
        val errorMessageText = when (error) {
            is InvalidDataError -> UiText.StringResource(CorePresentationR.string.invalid_data_error)
            is NoInternetConnectionError -> UiText.StringResource(CorePresentationR.string.no_internet_connection)
            else -> UiText.StringResource(CorePresentationR.string.general_error)
        }
        _uiState.update { current ->
            current.copy(
                isLoading = false,
                errorMessage = errorMessageText
            )
        }
        //Finalize selected trace
        PerformanceMonitor.completeTrace(Trace.ChatList)
    }

    /**
     * One-shot commands for the screen: navigation, the delete dialog, the undo snackbar and
     * opening the people finder, each carrying the chat id where needed.
     */
    interface UiEvent : PctyUiEvent {
        data class ShowConversation(val chatId: String) : UiEvent

        data class ShowDeleteConfirmation(val chatId: String) : UiEvent

        data class ShowSnackBar(val chatId: String) : UiEvent

        data object ShowPeopleFinder : UiEvent
    }

    /**
     * `isLoading` and `isRefreshing` are never both true after a stream emission; the initial
     * state, with `isLoading` true and `items` null, is what the first Loading emission keeps.
     */
    data class UiState(
        val isRefreshing: Boolean = false,
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val thumbnailBaseUrl: String = "",
        @Transient
        val errorMessage: UiText = UiText.DynamicString(""),
        val items: ChatListUiState?
    ) {
        /**
         * Screen-ready form of a `ChatList`, holding the presence status and the rows built by
         * `toUiState`.
         */
        data class ChatListUiState(
            val userPresenceStatus: Int,
            val chatList: List<ChatItemUi>
        )
    }
}
