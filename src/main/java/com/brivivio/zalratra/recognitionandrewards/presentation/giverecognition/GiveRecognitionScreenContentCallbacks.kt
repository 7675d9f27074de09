/*
 * Collects the handlers that the give-recognition screen content calls. Most take no arguments,
 * but the comment text, the field's focus state and a tapped attachment's UI state are passed
 * through.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

class GiveRecognitionScreenContentCallbacks(
    val onCloseButtonClick: () -> Unit,
    val onSelectRecipientsClick: () -> Unit,
    val onBadgeTileClick: () -> Unit,
    val onCommentChange: (String) -> Unit,
    val onCarbonCopyButtonClick: () -> Unit,
    val onSelectCarbonCopyRecipientsClick: () -> Unit,
    val onCommentFieldFocusChange: (Boolean) -> Unit,
    val onRemoveAttachmentButtonClick: () -> Unit,
    val onAttachmentClick: (GiveRecognitionViewModel.AttachmentUiState) -> Unit,
    val onAddAttachmentError: () -> Unit
)
