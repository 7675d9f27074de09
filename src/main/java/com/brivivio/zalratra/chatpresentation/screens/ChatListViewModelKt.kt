/*
 * Maps a domain chat list into the chat list screen's UI state, keeping its presence status and
 * mapping every chat.
 */
package com.brivivio.zalratra.chatpresentation.screens

import com.brivivio.zalratra.chatdomain.models.ChatList
import com.brivivio.zalratra.chatpresentation.models.mapToUi
import com.brivivio.zalratra.chatpresentation.screens.ChatListViewModel.UiState

/**
 * Chats whose id is in deletedItemSet stay in the list but are mapped with isVisible false. For
 * example, with {"a"}, only the chat with id "a" is hidden.
 */
internal fun ChatList.toUiState(deletedItemSet: Set<String> = emptySet()): UiState =
    UiState(
        chatListUiState = UiState.ChatListUiState(
            userPresenceStatus = userPresenceStatus,
            chats = list.map { it.mapToUi(isVisible = !deletedItemSet.contains(it.id)) }
        )
    )
