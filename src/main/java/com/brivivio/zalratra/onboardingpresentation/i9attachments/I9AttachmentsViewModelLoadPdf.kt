/*
 * Saves an I-9 document's PDF and stores the resulting file back into the Loaded screen state.
 * loadPdf branches on the document's state. A Loaded document with a URL source is saved through
 * savePdfFromUrlToUriUseCase, an Initial one only has its URL loaded, and all others are left
 * alone. The saved file is routed by list (A, B or C) and, for list A, by which of four slots it
 * belongs to. It is then written into that slot with changeDocumentStateForFileResult.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase
import com.brivivio.zalratra.onboardingpresentation.uimodels.FileSource
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentState
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentsUi

internal suspend fun I9AttachmentsViewModel.loadPdf(
    ui: I9DocumentUi,
    documentType: DocumentType,
) {
    when (val documentState = ui.documentState) {
        is I9DocumentState.Loaded -> {
            when (val fileSource = documentState.fileSource) {
                is FileSource.DocumentUrl -> {
                    // Suspends until the use case returns; a null result leaves the state
                    // unchanged.
                    val file = savePdfFromUrlToUriUseCase.invoke(fileSource.url)

                    if (file != null) {
                        // The block receives the state current at this moment, not a snapshot from
                        // before the download, so changes made during the download are kept.
                        _uiState.updateLoaded { loaded ->
                            updateStateForDocument(
                                loaded = loaded,
                                ui = ui,
                                type = documentType,
                                file = file,
                            )
                        }
                    }
                }
                is FileSource.DocumentUri.Image -> Unit
                is FileSource.DocumentUri.Pdf -> Unit
            }
        }
        is I9DocumentState.Empty -> {
            // Nothing to load for an empty document.
        }
        is I9DocumentState.Initial -> {
            // For an Initial document only the URL load is started; no PDF is saved in this call.
            loadDocumentUrl(ui)
        }
    }
}

/**
 * Picks the list by ui.documentType, while type only matters for list A. The casts to Loaded in
 * the helpers hold because this is only called from loadPdf's Loaded branch, where
 * ui.documentState was already checked.
 */
private fun I9AttachmentsViewModel.updateStateForDocument(
    loaded: I9AttachmentsViewModel.UiState.Loaded,
    ui: I9DocumentUi,
    type: DocumentType,
    file: SavePdfFromUrlToUriUseCase.File,
): I9AttachmentsViewModel.UiState {
    return when (ui.documentType) {
        I9DocumentType.A -> {
            loaded.updateI9Documents {
                updateListADocuments(
                    documents = this,
                    type = type,
                    file = file,
                    ui = ui,
                )
            }
        }

        I9DocumentType.B -> {
            loaded.updateI9Documents {
                updateListBDocument(
                    documents = this,
                    file = file,
                    ui = ui,
                )
            }
        }

        I9DocumentType.C -> {
            loaded.updateI9Documents {
                updateListCDocument(
                    documents = this,
                    file = file,
                    ui = ui,
                )
            }
        }
    }
}

private fun I9AttachmentsViewModel.updateListADocuments(
    documents: I9DocumentsUi,
    type: DocumentType,
    file: SavePdfFromUrlToUriUseCase.File,
    ui: I9DocumentUi,
): I9DocumentsUi {
    // Example: type Supporting2 reads listASupportingDocument2, and the copy below writes back
    // into that same slot, leaving the other three untouched.
    val selectedDocument = when (type) {
        DocumentType.MainFront -> documents.listADocument
        DocumentType.MainBack -> documents.listADocumentBack
        DocumentType.Supporting1 -> documents.listASupportingDocument1
        DocumentType.Supporting2 -> documents.listASupportingDocument2
    }

    // The fileGuid comes from ui, the document as it was when loadPdf began, while the change is
    // applied to the slot's current value; an empty slot stays null.
    val newDocument = selectedDocument?.changeDocumentStateForFileResult(
        fileResult = file,
        fileGuid = (ui.documentState as I9DocumentState.Loaded).fileGuid,
    )

    return when (type) {
        DocumentType.MainFront -> documents.copy(listADocument = newDocument)
        DocumentType.MainBack -> documents.copy(listADocumentBack = newDocument)
        DocumentType.Supporting1 -> documents.copy(listASupportingDocument1 = newDocument)
        DocumentType.Supporting2 -> documents.copy(listASupportingDocument2 = newDocument)
    }
}

/**
 * Lists B and C each have one slot, so no DocumentType is needed here or in updateListCDocument.
 */
private fun I9AttachmentsViewModel.updateListBDocument(
    documents: I9DocumentsUi,
    file: SavePdfFromUrlToUriUseCase.File,
    ui: I9DocumentUi,
): I9DocumentsUi {
    return documents.copy(
        listBDocument = documents.listBDocument?.changeDocumentStateForFileResult(
            fileResult = file,
            fileGuid = (ui.documentState as I9DocumentState.Loaded).fileGuid,
        ),
    )
}

private fun I9AttachmentsViewModel.updateListCDocument(
    documents: I9DocumentsUi,
    file: SavePdfFromUrlToUriUseCase.File,
    ui: I9DocumentUi,
): I9DocumentsUi {
    return documents.copy(
        listCDocument = documents.listCDocument?.changeDocumentStateForFileResult(
            fileResult = file,
            fileGuid = (ui.documentState as I9DocumentState.Loaded).fileGuid,
        ),
    )
}
