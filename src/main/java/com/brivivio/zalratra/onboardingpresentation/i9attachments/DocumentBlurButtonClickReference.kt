/*
 * Forwards each call and its document type to the receiver's blur-button handler, so it can serve
 * as a (DocumentType) -> Unit callback.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

internal class DocumentBlurButtonClickReference(private val receiver: I9AttachmentAddDocumentContentContract) :
    (DocumentType) -> Unit {
    override operator fun invoke(documentType: DocumentType) {
        receiver.onDocumentBlurButtonClick(documentType)
    }
}
