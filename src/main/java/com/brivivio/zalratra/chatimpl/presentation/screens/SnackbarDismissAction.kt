/*
 * Builds a callback telling the view model a chat's snackbar was dismissed.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens

internal fun SnackbarDismissAction(
    viewModel: ChatListViewModel,
    chatId: String,
): () -> Unit =
    { viewModel.onSnackbarDismissed(chatId) }
