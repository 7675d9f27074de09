/*
 * Callbacks the I9 attachment content UI triggers for the discard dialog, the government link, and
 * opening, deleting, viewing or rejecting an image for each document type.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType

interface I9AttachmentContentContract {
    fun onContinueEditingClick()
    fun onDiscardChangesClick()
    fun onGovernmentLinkClick()
    fun onDocumentClick(documentType: I9DocumentType)
    fun onDeleteDocumentClick(documentType: I9DocumentType)
    fun onDocumentImageClick(documentType: I9DocumentType)
    fun onImageFormatInvalid(documentType: I9DocumentType)
}
