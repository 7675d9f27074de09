/*
 * Callbacks an add-comment sheet uses to report sheet-state changes, sending, cancelling and
 * canned-comment picks.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

interface AddCommentSheetContract {
    fun setSheetState(sheetState: RecognitionDetailViewModel.AddCommentUiState.Sheet.SheetState)
    fun onAddresseeCancel()
    fun onSendButtonClick()
    fun onNewCannedCommentClick(comment: String)
}
