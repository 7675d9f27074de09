/*
 * Keeps the search screen's state and its one-shot navigation events. The query text sits in a
 * MutableStateFlow. The chat button's state comes from the chat menu item's availability, which
 * switches between the unread-count stream and a fixed Hidden value. The profile badge comes from
 * the in-app update use case. stateInWhileSubscribed combines these three into one UiState, with
 * UiState() as the starting value. Clicks never change that state; they only send events into a
 * UiEventChannel, which the screen reads through uiEvent.
 */
package com.brivivio.zalratra.searchimpl.presentation

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Drives the search tab: the query text, the chat button with its unread count (shown only when
 * the chat menu item is available) and the profile badge.
 */
class SearchViewModel(
    isMenuItemAvailableFlowUseCase: IsMenuItemAvailableFlowUseCase,
    getUnreadMessageCountUseCase: GetUnreadMessageCountUseCase,
    isInAppUpdateBadgeVisibleUseCase: IsInAppUpdateBadgeVisibleUseCase,
) : ViewModel(), UserSessionViewModel, SearchScreenContract {

    /**
     * Navigation is sent as events rather than kept in UiState, so only the click handlers produce
     * it.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateToProfile : UiEvent
        data object NavigateToChatList : UiEvent
    }

    /**
     * The defaults are an empty query, a hidden chat button and no badge, and UiState() is what
     * uiState holds before anything is combined.
     */
    data class UiState(
        val searchText: String = "",
        val chatUiState: ChatUiState = ChatUiState.Hidden,
        val isProfileBadgeVisible: Boolean = false,
    )

    /**
     * Visible carries the count, so the screen can only show a count while the button is shown.
     */
    sealed interface ChatUiState {
        data class Visible(val unreadMessageCount: Int) : ChatUiState
        data object Hidden : ChatUiState
    }

    /**
     * Only onSearchTextChange writes this value; a MutableStateFlow skips a value equal to the
     * current one.
     */
    private val searchText = MutableStateFlow("")

    /**
     * flatMapLatest drops the previous inner flow on each availability change; for example, going
     * from true to false stops the unread-count stream and yields Hidden.
     */
    private val chatUiState: Flow<ChatUiState> =
        isMenuItemAvailableFlowUseCase(Claim.Chat)
            .flatMapLatest { isAvailable ->
                when (isAvailable) {
                    // Each count becomes Visible, so a count of 0 still shows the button, as
                    // Visible(0).
                    true -> getUnreadMessageCountUseCase().map { ChatUiState.Visible(it) }
                    false -> flowOf(ChatUiState.Hidden)
                }
            }.onStart { emit(ChatUiState.Hidden) }

    /**
     * Each source gets an onStart default, so the first combined value arrives at once.
     */
    val uiState: StateFlow<UiState> =
        stateInWhileSubscribed(
            combine(
                searchText,
                chatUiState,
                isInAppUpdateBadgeVisibleUseCase().onStart { emit(false) },
            ) { searchText, chatUiState, isProfileBadgeVisible ->
                UiState(searchText, chatUiState, isProfileBadgeVisible)
            },
            UiState(),
        )

    /**
     * This is the private sending side; uiEvent below is the only read side exposed.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Typing the same text again leaves uiState unchanged, because the state flow ignores equal
     * values.
     */
    override fun onSearchTextChange(text: String) {
        searchText.value = text
    }

    /**
     * This only emits an event and leaves uiState as it is.
     */
    override fun onChatButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateToChatList) }
    }

    /**
     * This works the same way as onChatButtonClick, with the profile event.
     */
    override fun onProfileButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateToProfile) }
    }
}
