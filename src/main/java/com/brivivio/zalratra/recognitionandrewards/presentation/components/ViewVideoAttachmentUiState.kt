/*
 * States for viewing a video attachment: loading, processing, or loaded with the URL it holds.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

sealed interface ViewVideoAttachmentUiState {
    data object Loading : ViewVideoAttachmentUiState
    data object Processing : ViewVideoAttachmentUiState
    data class Loaded(val url: String) : ViewVideoAttachmentUiState
}
