package com.brivivio.zalratra.homeimpl.presentation.screens

import kotlinx.coroutines.flow.update

internal class ChatStateUiUpdate(private val viewModel: HomeViewModel) {
    suspend fun update(pair: Pair<Boolean, Int>) {
        val (isActive, count) = pair
        // Both fields change in one atomic update, so observers never see the new active flag with
        // an old count.
        viewModel._uiState.update { 
            it.copy(
                isChatVisible = isActive,
                unreadMessageCount = count
            )
        }
    }
}
