/*
 * Turns a contract instance into a (DocumentType) -> Unit callback for its onImageFormatInvalid
 * handler, so the handler can be handed to code that accepts plain functions.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("FunctionName")
private class OnImageFormatInvalidReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        I9AttachmentAddDocumentContentContract::class.java,
        "onImageFormatInvalid",
        "onImageFormatInvalid(Lcom/brivivio/zalratra/onboardingpresentation/i9attachments/DocumentType;)V",
        0,
    ),
    Function1<DocumentType, Unit> {
    /**
     * The DocumentType argument is passed through unchanged to the receiver.
     */
    override fun invoke(p0: DocumentType) {
        (receiver as I9AttachmentAddDocumentContentContract).onImageFormatInvalid(
            p0,
        )
    }
}
