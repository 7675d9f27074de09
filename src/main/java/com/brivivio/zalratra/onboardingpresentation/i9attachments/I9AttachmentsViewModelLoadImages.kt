/*
 * Requests the document URL for each I-9 document shown on screen in turn: the list A preview,
 * then list B, then list C, skipping absent ones.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

internal suspend fun I9AttachmentsViewModel.loadImages(loaded: I9AttachmentsViewModel.UiState.Loaded) {
    loaded.i9DocumentsUi.listADocumentForPreview?.i9DocumentUi?.let { i9DocumentUi ->
        loadDocumentUrl(i9DocumentUi)
    }
    loaded.i9DocumentsUi.listBDocument?.let { i9DocumentUi ->
        loadDocumentUrl(i9DocumentUi)
    }
    loaded.i9DocumentsUi.listCDocument?.let { i9DocumentUi ->
        loadDocumentUrl(i9DocumentUi)
    }
}
