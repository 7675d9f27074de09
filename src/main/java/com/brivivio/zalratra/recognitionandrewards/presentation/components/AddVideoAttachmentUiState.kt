/*
 * Three states of adding a video attachment, where only the Uploaded state carries a URL.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

sealed interface AddVideoAttachmentUiState {
    data object Processing : AddVideoAttachmentUiState
    data object Uploading : AddVideoAttachmentUiState
    data class Uploaded(val url: String) : AddVideoAttachmentUiState
}
