/*
 * Builds a callback reporting an undo tap on one chat's snackbar to the view model.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens

internal fun SnackbarUndoAction(
    viewModel: ChatListViewModel,
    chatId: String,
): () -> Unit =
    { viewModel.onSnackbarUndoClick(chatId) }
