/*
 * Declares the user-input handlers a history screen must implement, covering search, close, retry,
 * deleting all history with confirm and cancel steps, and per-chat actions.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

interface AiAssistantHistoryScreenContract {
    fun onSearchTextChange(text: String)

    fun onCloseButtonClick()

    fun onRetryButtonClick()

    fun onDeleteAllHistoryButtonClick()

    fun onConfirmDeleteAllHistoryButtonClick()

    fun onCancelDeleteAllHistoryButtonClick()

    fun onDismissOptionsMenuRequest()

    /**
     * Each per-chat handler receives the chat's id as a String.
     */
    fun onChatMenuButtonClick(id: String)

    fun onDownloadChatThreadButtonClick(id: String)

    fun onDeleteChatThreadButtonClick(id: String)

    fun onChatItemClick(id: String)

    fun onChatItemSwipeToDelete(id: String)
}
