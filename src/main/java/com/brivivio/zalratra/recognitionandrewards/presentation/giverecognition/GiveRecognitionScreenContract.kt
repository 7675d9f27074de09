/*
 * Declares the callbacks a give-recognition screen calls for each user action, such as picking
 * people, editing the comment, handling attachments and confirming or dismissing the discard
 * dialog.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

interface GiveRecognitionScreenContract {
    fun onSelectRecipientsClick()
    fun onSelectCarbonCopyRecipientsClick()
    fun onSelectOriginatorClick()
    fun onCommentFieldFocusChange(isFocused: Boolean)
    fun onCommentChange(comment: String)
    fun onBadgeTileClick()
    /**
     * The type is nullable, so a click can be reported without a chosen data type.
     */
    fun onAttachmentClick(type: GiveRecognitionViewModel.AttachmentUiState.DataType?)
    fun onRemoveAttachmentButtonClick()
    fun onCloseButtonClick()
    fun onCarbonCopyButtonClick()
    fun onDismissAddAttachmentError()
    fun onAddAttachmentError()
    fun onDiscardDialogDismiss()
    fun onDiscardDialogConfirm()
}
