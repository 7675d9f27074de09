package com.brivivio.zalratra.onboardingpresentation.i9attachments

import kotlinx.coroutines.flow.FlowCollector

/**
 * Copies every UI state emission into savedStateHandle under "document_file_guids_key", so
 * document files survive state restoration.
 */
internal class DocumentFilesSavedStateCollector(
    private val viewModel: I9AttachmentAddDocumentsViewModel,
) : FlowCollector<I9AttachmentAddDocumentsViewModel.UiState> {
    override suspend fun emit(value: I9AttachmentAddDocumentsViewModel.UiState) {
        viewModel.savedStateHandle["document_file_guids_key"] =
            value.toDocumentFilesSavedStateHandle()
    }
}
