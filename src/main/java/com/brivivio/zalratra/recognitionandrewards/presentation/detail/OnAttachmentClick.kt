/*
 * Adapts the contract's attachment handler into a function type, so UI code can hold it as a plain
 * lambda.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

/**
 * Forwards a clicked attachment to the contract.
 */
internal class OnAttachmentClick(
    private val contract: RecognitionDetailContract
) : (RecognitionDetailViewModel.AttachmentUiState.ContentUiState) -> Unit {
    override fun invoke(content: RecognitionDetailViewModel.AttachmentUiState.ContentUiState) {
        // The content state is passed on unchanged, with no checks here.
        contract.onAttachmentClick(content)
    }
}
