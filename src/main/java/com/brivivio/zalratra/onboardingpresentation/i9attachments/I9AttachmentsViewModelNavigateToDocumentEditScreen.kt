/*
 * Before the upload screen opens for a chosen I-9 list, the documents of the competing lists are
 * cleared: picking A clears B and C, and picking B or C clears A. Clearing marks their file GUIDs
 * as deleted, deletes the matching draft documents and sets the slots to null. The navigation
 * event then carries the resulting documents.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.onboardingpresentation.domain.DraftFieldIds
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9VerificationDocumentUi

internal suspend fun I9AttachmentsViewModel.navigateToDocumentEditScreen(
    type: I9DocumentType,
    document: I9VerificationDocumentUi,
) {
    // Choosing one list discards the documents of the other lists.
    when (type) {
        I9DocumentType.A -> _uiState.updateLoaded { loaded ->
            clearListBAndCDocuments(loaded)
        }
        // B and C share a branch, so choosing either one keeps the other list's document.
        I9DocumentType.B, I9DocumentType.C -> _uiState.updateLoaded { loaded ->
            clearListADocuments(loaded)
        }
    }

    // Sent after the clearing update, so i9DocumentsUi is read from the already cleared state.
    _uiEvent.send(
        event = I9AttachmentsViewModel.UiEvent.NavigateToDocumentUploads(
            taskId = taskId,
            selectedDocument = type,
            document = document,
            draftValuesAllowed = allowDraftValues(),
            initialFileGuids = initialFileGuids,
            i9DocumentsUi = uiState.value.loaded?.i9DocumentsUi,
        ),
    )
}

private fun I9AttachmentsViewModel.clearListBAndCDocuments(
    loaded: I9AttachmentsViewModel.UiState.Loaded,
): I9AttachmentsViewModel.UiState.Loaded {
    val listBFileGuid = loaded.i9DocumentsUi.listBDocument?.documentState?.fileGuid
    val listCFileGuid = loaded.i9DocumentsUi.listCDocument?.documentState?.fileGuid

    // listOfNotNull drops missing slots, so with no B or C document an empty list is passed.
    markFileGuidsAsDeleted(listOfNotNull(listBFileGuid, listCFileGuid))

    deleteDraftDocuments(
        DraftFieldIds.I9Documents.listBDraftDocumentIds +
                DraftFieldIds.I9Documents.listCDraftDocumentIds,
    )

    return loaded.copy(
        i9DocumentsUi = loaded.i9DocumentsUi.copy(
            listBDocument = null,
            listCDocument = null,
        ),
    )
}

private fun I9AttachmentsViewModel.clearListADocuments(
    loaded: I9AttachmentsViewModel.UiState.Loaded,
): I9AttachmentsViewModel.UiState.Loaded {
    markFileGuidsAsDeleted(getListAFileGuids(loaded.i9DocumentsUi))

    deleteDraftDocuments(DraftFieldIds.I9Documents.listADraftDocumentIds)

    return loaded.copy(
        i9DocumentsUi = loaded.i9DocumentsUi.copy(
            listADocument = null,
            listADocumentBack = null,
            listASupportingDocument1 = null,
            listASupportingDocument2 = null,
        ),
    )
}
