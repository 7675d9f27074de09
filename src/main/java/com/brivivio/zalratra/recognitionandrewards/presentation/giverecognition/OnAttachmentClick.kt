/*
 * Turns a tap on an attachment into a full-screen navigation event sent over the view model's
 * event channel. Only GIF and image attachments produce an event.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

internal suspend fun GiveRecognitionViewModel.onAttachmentClick(
    dataType: GiveRecognitionViewModel.AttachmentUiState.DataType,
) {
    // Video and embedded-video attachments produce no event.
    when (dataType) {
        is GiveRecognitionViewModel.AttachmentUiState.DataType.Gif -> {
            // A GIF without an original-size URL returns early and sends nothing.
            val gifUrl = dataType.media.images.original?.gifUrl ?: return
            _uiEvent.send(
                GiveRecognitionViewModel.UiEvent.NavigateToFullScreenAttachment(
                    url = gifUrl,
                ),
            )
        }

        is GiveRecognitionViewModel.AttachmentUiState.DataType.Image ->
            _uiEvent.send(
                GiveRecognitionViewModel.UiEvent.NavigateToFullScreenAttachment(
                    url = dataType.uri.toString(),
                ),
            )

        is GiveRecognitionViewModel.AttachmentUiState.DataType.Video -> Unit
        is GiveRecognitionViewModel.AttachmentUiState.DataType.EmbeddedVideo -> Unit
    }
}
