/*
 * Converts a domain chat list into the chat-list UI state, keeping every item but marking those
 * whose id is in the deleted set as not visible.
 */
@file:JvmName("ChatListViewModelKt")

package com.brivivio.zalratra.chatimpl.presentation.screens

import com.brivivio.zalratra.chatimpl.domain.models.ChatList
import com.brivivio.zalratra.chatimpl.presentation.models.mapToUi

/**
 * With the default empty set, every item is visible.
 */
internal fun ChatList.toUiState(
    deletedItemSet: Set<String> = emptySet(),
): ChatListViewModel.UiState.ChatListUiState =
    ChatListViewModel.UiState.ChatListUiState(
        userPresenceStatus = userPresenceStatus,
        chatList =
            list.map { item ->
                item.mapToUi(
                    isVisible = !deletedItemSet.contains(item.id),
                )
            },
    )
