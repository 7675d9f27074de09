/*
 * Decides what a tap on an I9 document slot does, using the presence and editability flags
 * captured at construction, and runs that action through the view model when invoked.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentsUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9VerificationDocumentUi

class HandleOnDocumentClick(
    private val isAnyDocumentPresent: Boolean,
    private val isContentEditable: Boolean,
    private val viewModel: I9AttachmentsViewModel,
    private val type: I9DocumentType,
    private val i9DocumentsUi: I9DocumentsUi,
    private val i9VerificationDocumentUi: I9VerificationDocumentUi?
) {
    suspend operator fun invoke() {
        // Branches are checked in order; for example, present=false with editable=false reaches
        // the else branch, and a null overview event means nothing is sent.
        when {
            // With nothing attached and editing allowed, the user is sent to pick a document type
            // first.
            !isAnyDocumentPresent && isContentEditable -> viewModel._uiEvent.send(
                viewModel.createNavigateToTypeSelectionUiEvent(type, i9DocumentsUi)
            )

            // An existing document opens for editing only when a verification document is
            // supplied; a null one falls through to the overview.
            isAnyDocumentPresent && isContentEditable && i9VerificationDocumentUi != null -> viewModel.navigateToDocumentEditScreen(
                type,
                i9VerificationDocumentUi
            )

            else -> viewModel.createNavigateToDocumentsOverview(type, i9DocumentsUi)?.let { preview ->
                viewModel._uiEvent.send(preview)
            }
        }
    }
}
