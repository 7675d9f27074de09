/*
 * Loads a document's PDF. A document without a file source is passed to the URL loader, and a URL
 * source is downloaded and swapped in between the loading and idle states.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.onboardingpresentation.uimodels.FileSource

internal suspend fun I9AttachmentAddDocumentsViewModel.loadPdfFile(
    document: I9AttachmentAddDocumentsViewModel.UiState.Document
) {
    val fileSource = document.fileSource

    if (fileSource == null) {
        loadDocumentUrlIfNecessary(document)
        return
    }

    if (fileSource !is FileSource.DocumentUrl) return
    setLoading(document)
    val savedFile = savePdfFromUrlToUriUseCase(fileSource.url)
    // A null download result keeps the URL source, and setIdle still runs afterwards.
    if (savedFile != null) {
        changeFileSource(document, savedFile)
    }
    setIdle(document)
}
