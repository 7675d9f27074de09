/*
 * Atomically replaces the unread-message count held in the home UI state.
 */
package com.brivivio.zalratra.homepresentation.screens

import kotlinx.coroutines.flow.update

private fun HomeViewModel.updateUnreadMessagesCount(unreadMessageCount: Int) {
  _uiState.update { it.copy(unreadMessages = unreadMessageCount) }
}
