/*
 * Drives the chat list screen: it turns the repository's chat list state into a UiState that the
 * screen collects, and sends one-shot navigation, dialog and snackbar events through a channel.
 * Each repository update is stored in chatList, and the visible items are rebuilt from it together
 * with the set of chats waiting to be deleted. Swipe-to-delete is deferred. A swipe only queues
 * the id and shows an undo snackbar, and the delete use case runs only when that snackbar is
 * dismissed while the id is still queued. Performance traces started on refresh are completed when
 * the repository reports Success or Error.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.chat.domain.StartBackgroundMessagesRefreshingUseCase
import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.models.ChatList
import com.brivivio.zalratra.chatimpl.domain.models.ChatListAnalyticsEvent
import com.brivivio.zalratra.chatimpl.domain.models.ChatListState
import com.brivivio.zalratra.chatimpl.domain.usecases.DeleteChatFromListUseCase
import com.brivivio.zalratra.chatimpl.presentation.models.ChatItemUi
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.error.DomainError
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.corepresentation.R as CoreRUi
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.monitoring.startAutoclosingTraces
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal class ChatListViewModel(
    getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val startBackgroundMessagesRefreshingUseCase: StartBackgroundMessagesRefreshingUseCase,
    private val deleteChatFromListUseCase: DeleteChatFromListUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val chatRepository: ChatRepository
) : ViewModel(), UserSessionViewModel {

    /**
     * Latest list from the repository, kept so items can be rebuilt after local queue changes
     * without waiting for a new emission. delete also replaces it with a locally filtered copy.
     */
    private var chatList: ChatList? = null

    /**
     * Items start as null and isLoading defaults to true, so the loader shows until the first
     * emission. The thumbnail base URL is read once, at construction.
     */
    private val _uiState = MutableStateFlow(UiState(thumbnailBaseUrl = getSelectedApiEnvironmentUseCase.getSelectedEnvironment().imageUrl, items = null))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Ids swiped away but not yet deleted. Only its current value is read, and it is passed to
     * toUiState each time the items are rebuilt.
     */
    private val queuedForDeletionSet = MutableStateFlow<Set<String>>(emptySet())

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Observation starts after the refresh is kicked off. The repository's current state is still
     * delivered, because chatListState is collected from here on.
     */
    init {
        trackAnalyticsActionUseCase(action = ChatListAnalyticsEvent.screenPresentation)
        startBackgroundMessagesRefreshingUseCase()
        observeChatListState()
    }

    private fun observeChatListState() {
        // Collected in viewModelScope, so it stops when the ViewModel is cleared.
        chatRepository.chatListState.onEach { state ->
            when (state) {
                is ChatListState.Loading -> {
                    // Refresh vs. load depends on the items already shown. A non-empty list shows
                    // the refresh indicator, and an empty list shows the loader. While items is
                    // still null, the loader shows.
                    chatList = state.data
                    // Both flags read the previous state's items, not the new data. So a first
                    // Loading that already carries data still shows the loader. isError and
                    // errorMessage keep their old values during loading.
                    _uiState.update {
                        it.copy(
                            isRefreshing = it.items?.chatList?.isNotEmpty() == true,
                            isLoading = it.items?.chatList?.isEmpty() ?: true,
                            items = chatList?.let { list -> list.toUiState(queuedForDeletionSet.value) }
                        )
                    }
                }

                is ChatListState.Success -> {
                    // The child FetchChats trace completes before the items are published, and the
                    // parent ChatList trace completes after the UI state is updated.
                    PerformanceMonitor.completeTrace(Trace.ChatList.FetchChats)
                    chatList = state.data
                    _uiState.update {
                        it.copy(
                            isRefreshing = false,
                            isLoading = false,
                            isError = false,
                            errorMessage = UiText.DynamicString(""),
                            items = chatList?.let { list -> list.toUiState(queuedForDeletionSet.value) }
                        )
                    }
                    PerformanceMonitor.completeTrace(Trace.ChatList)
                }

                is ChatListState.Error -> {
                    // An error can still carry cached data, so the list stays visible alongside
                    // the error message.
                    chatList = state.data
                    val errorMessage = showErrorMessage(state.domainError)
                    PerformanceMonitor.completeTrace(Trace.ChatList.FetchChats)
                    _uiState.update {
                        it.copy(
                            isRefreshing = false,
                            isLoading = false,
                            isError = true,
                            errorMessage = errorMessage,
                            items = chatList?.let { list -> list.toUiState(queuedForDeletionSet.value) }
                        )
                    }
                    PerformanceMonitor.completeTrace(Trace.ChatList)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Only two messages are possible here: no internet, and a general error for everything else.
     * showError also has a separate message for InvalidDataError.
     */
    private fun showErrorMessage(domainError: DomainError) =
        when (domainError) {
            is NoInternetConnectionError -> {
                UiText.StringResource(CoreRUi.string.no_internet_connection)
            }

            else -> {
                UiText.StringResource(CoreRUi.string.general_error)
            }
        }

    /**
     * Sending is done in a coroutine because the channel's send suspends.
     */
    fun onItemClick(item: ChatItemUi) {
        trackAnalyticsActionUseCase(ChatListAnalyticsEvent.conversationTapped)
        launch { _uiEvent.send(UiEvent.ShowConversation(chatId = item.id)) }
    }

    fun onItemSwipe(item: ChatItemUi) {
        Timber.d("Chat Item - ${item.title} swiped")
        // Chats with unread messages need confirmation first. For example, unreadCount 2 shows the
        // dialog, while 0 queues the chat at once and shows the undo snackbar.
        if (item.unreadCount > 0) {
            launch { _uiEvent.send(UiEvent.ShowDeleteConfirmation(chatId = item.id)) }
        } else {
            trackAnalyticsActionUseCase(ChatListAnalyticsEvent.conversationSwipedToDelete)
            markChatToDelete(item.id)
        }
    }

    /**
     * A null id does nothing, and no analytics event is tracked.
     */
    fun onDeleteChatDialogDeleteButtonClick(chatId: String?) {
        chatId?.let {
            trackAnalyticsActionUseCase(ChatListAnalyticsEvent.deleteConversationDialogDeleteButtonTapped)
            markChatToDelete(it)
        }
    }

    fun onDeleteChatDialogCancelButtonClick(chatId: String?) {
        chatId?.let {
            trackAnalyticsActionUseCase(ChatListAnalyticsEvent.deleteConversationDialogCancelButtonTapped)
            // The item's shouldResetDismissState is set true here to ask the UI to reset the swipe.
            // onDismissStateResetDone clears it again.
            setFlagToResetDismissState(chatId = it)
        }
    }

    /**
     * Called once the UI has reset the swipe. It sets the flag back to false so the reset is not
     * repeated.
     */
    fun onDismissStateResetDone(chatId: String) {
        setItemDismissStateValue(chatId, isDismissed = false)
    }

    /**
     * The id is queued before the items are rebuilt, so toUiState sees it. The snackbar event
     * carries the same id for the later undo or dismiss.
     */
    private fun markChatToDelete(chatId: String) {
        queueForDeletion(chatId)
        updateListWithLocalDeletions(list = chatList)
        showItemRemovedSnackbar(chatId)
    }

    private fun setFlagToResetDismissState(chatId: String) {
        setItemDismissStateValue(chatId, isDismissed = true)
    }

    /**
     * Only the element with a matching id is copied. If items is null, it stays null, because the
     * copy goes through it.items?.copy.
     */
    private fun setItemDismissStateValue(chatId: String, isDismissed: Boolean) {
        val value = (_uiState.value.items?.chatList ?: listOf()).map { element ->
            if (element.id == chatId) {
                element.copy(shouldResetDismissState = isDismissed)
            } else {
                element
            }
        }
        _uiState.update { it.copy(items = it.items?.copy(chatList = value)) }
    }

    /**
     * Removes the id from the queue, so a later dismiss of the same snackbar finds nothing queued
     * and deletes nothing.
     */
    fun onSnackbarUndoClick(id: String) {
        Timber.d("Chat with id: $id - snackbar undo clicked")
        trackAnalyticsActionUseCase(ChatListAnalyticsEvent.undoConversationDeletionButtonTapped)
        undoDeletion(id)
    }

    fun onSnackbarDismissed(id: String) {
        Timber.d("Chat with id: $id - snackbar dismissed")
        // The queue check separates a plain dismissal from one that follows an undo. The id is
        // removed and the items are rebuilt right away, without waiting for the launched delete.
        if (queuedForDeletionSet.value.contains(id)) {
            launch { delete(id) }
            removeItemFromDeleteQueue(id)
            updateListWithLocalDeletions(list = chatList)
        }
    }

    /**
     * The indicator is set here rather than waiting for a Loading emission. Success, Error or a
     * local deletion clears it again.
     */
    fun onPullToRefresh() {
        trackAnalyticsActionUseCase(ChatListAnalyticsEvent.chatListPulledToRefresh)
        _uiState.update { it.copy(isRefreshing = true) }
        startBackgroundMessagesRefreshing()
    }

    fun onScreenEnterOrReenter() {
        startBackgroundMessagesRefreshing()
    }

    /**
     * Starts the parent ChatList trace and its FetchChats child. observeChatListState completes
     * both.
     */
    private fun startBackgroundMessagesRefreshing() {
        PerformanceMonitor.startAutoclosingTraces(this, Trace.ChatList)
        PerformanceMonitor.startAutoclosingTraces(this, Trace.ChatList.FetchChats, parent = Trace.ChatList)
        startBackgroundMessagesRefreshingUseCase()
    }

    /**
     * Builds a new set instead of changing the current one, so the StateFlow holds a new value
     * after each change.
     */
    private fun queueForDeletion(id: String) {
        val setCopy = queuedForDeletionSet.value.toMutableSet()
        setCopy.add(id)
        queuedForDeletionSet.value = setCopy
    }

    /**
     * Always clears both the refresh and loading flags. A null list gives null items.
     */
    private fun updateListWithLocalDeletions(list: ChatList?) = _uiState.update {
        it.copy(
            isRefreshing = false,
            isLoading = false,
            items = list?.let { l -> l.toUiState(queuedForDeletionSet.value) }
        )
    }

    /**
     * If chatList is null, there is nothing to filter locally, but the use case still runs for the
     * id.
     */
    private suspend fun delete(id: String) {
        // this "delete" step is just cosmetic and for UI to update immediately when snackbar is dismissed
        val updatedListForCosmeticDeletion = chatList?.list?.filter { it.id != id } ?: emptyList()
        chatList?.let {
            // Keeps the presence status and swaps in the filtered entries. Any later repository
            // emission replaces chatList again.
            chatList = ChatList(it.userPresenceStatus, updatedListForCosmeticDeletion)
            removeItemFromDeleteQueue(id)
            updateListWithLocalDeletions(list = chatList)
        }

        deleteChatFromListUseCase(id).onSuccess { response ->
            Timber.d("Chat with $id deleted response $response")
        }.onFailure {
            // A failure shows an error message. The local list stays filtered, so the removed chat
            // does not come back here.
            showError(it as DomainError)
        }
        Timber.d("Chat with $id deleted")
    }

    private fun showItemRemovedSnackbar(id: String) {
        launch { _uiEvent.send(UiEvent.ShowSnackBar(chatId = id)) }
    }

    private fun undoDeletion(id: String) {
        removeItemFromDeleteQueue(id)
        updateListWithLocalDeletions(list = chatList)
    }

    fun onNewConversationButtonClick() {
        trackAnalyticsActionUseCase(ChatListAnalyticsEvent.newConversationButtonTapped)
        launch { _uiEvent.send(UiEvent.ShowPeopleFinder) }
    }

    private fun removeItemFromDeleteQueue(id: String) {
        val setCopy = queuedForDeletionSet.value.toMutableSet()
        setCopy.remove(id)
        queuedForDeletionSet.value = setCopy
    }

    /**
     * Unlike the Error branch in observeChatListState, this leaves isError and isRefreshing
     * unchanged and only sets the message and clears loading.
     */
    private fun showError(error: DomainError) {
        val errorText = when (error) {
            is NoInternetConnectionError -> UiText.StringResource(CoreRUi.string.no_internet_connection)
            is InvalidDataError -> UiText.StringResource(CoreRUi.string.invalid_data_error)
            else -> {
                UiText.StringResource(CoreRUi.string.general_error)
            }
        }

        _uiState.update {
            it.copy(
                isLoading = false,
                errorMessage = errorText
            )
        }

        // Only the parent ChatList trace is completed. FetchChats is not touched here.
        PerformanceMonitor.completeTrace(Trace.ChatList)
    }

    /**
     * Snapshot the screen renders. items stays null until the first repository emission that
     * carries data.
     */
    data class UiState(
        val isRefreshing: Boolean = false,
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val thumbnailBaseUrl: String,
        @Transient
        val errorMessage: UiText = UiText.DynamicString(""),
        val items: ChatListUiState?
    ) {
        /**
         * The per-chat flag shouldResetDismissState lives on each ChatItemUi in chatList.
         */
        data class ChatListUiState(
            val userPresenceStatus: Int,
            val chatList: List<ChatItemUi>
        )
    }

    /**
     * One-shot events sent through UiEventChannel and exposed as uiEvent via receiveAsFlow, rather
     * than being stored in UiState.
     */
    internal sealed interface UiEvent : PctyUiEvent {
        data class ShowConversation(val chatId: String) : UiEvent

        data object ShowPeopleFinder : UiEvent

        data class ShowDeleteConfirmation(val chatId: String) : UiEvent
        data class ShowSnackBar(val chatId: String) : UiEvent
    }
}
