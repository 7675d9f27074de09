/*
 * Supplies the test tags for the I9 attachments screen: fixed tags for the scroll container and
 * main front document container, plus per-document-type tags built from a shared prefix.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType

object I9AttachmentsTestIds {
    val scrollableContainer = NativeTestId.Tag("onboarding.i9_attachments.scrollable_container")

    val documentContainerMainFront =
        NativeTestId.Tag("onboarding.i9_attachments.document_container.main_front")

    /**
     * The tag embeds documentType's string form, so two types get distinct tags only when their
     * toString results differ.
     */
    fun getDocumentInputSelect(documentType: I9DocumentType) =
        NativeTestId.Tag("onboarding.i9_attachments.document_select.$documentType")

    fun getCompletedDocumentCard(documentType: I9DocumentType) =
        NativeTestId.Tag("onboarding.i9_attachments.completed_document_card.$documentType")
}
