package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AttachmentUiState.ContentUiState

/**
 * Handles the click event on a [ContentUiState].
 *
 * This function resolves the appropriate URL to open based on the type of attachment:
 * - For [ContentUiState.Gif], the original image's URL is used.
 * - For [ContentUiState.Image], the image's URI is used.
 * - Videos, embedded videos and errors currently do nothing when clicked.
 *
 * If a URL is resolved, it sends a [RecognitionDetailViewModel.UiEvent.NavigateToFullScreenAttachment] event to the UI
 * for handling.
 */
private suspend fun RecognitionDetailViewModel.handleAttachmentClick(contentState: ContentUiState) {
    when (contentState) {
        is ContentUiState.Gif -> {
            // A GIF whose original image has no URL sends no event, so the click is ignored.
            contentState.gifAttachment.originalImage.url?.let {
                _uiEvent.send(
                    RecognitionDetailViewModel.UiEvent.NavigateToFullScreenAttachment(
                        url = it,
                    ),
                )
            }
        }

        is ContentUiState.Image -> {
            // Images always navigate, because the URI is turned into a non-null string.
            contentState.uri.toString().let {
                _uiEvent.send(
                    RecognitionDetailViewModel.UiEvent.NavigateToFullScreenAttachment(
                        url = it,
                    ),
                )
            }
        }

        is ContentUiState.Error, is ContentUiState.EmbeddedVideo, is ContentUiState.Video -> {
            // Do nothing
        }
    }
}
