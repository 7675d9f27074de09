/*
 * Wraps a contract instance as a (DocumentType) -> Unit callback bound to its
 * onDocumentRetryUploadClick handler, and records the handler's name and JVM signature for
 * reflection and equality.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("FunctionName")
private class OnDocumentRetryUploadClickReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        I9AttachmentAddDocumentContentContract::class.java,
        "onDocumentRetryUploadClick",
        "onDocumentRetryUploadClick(Lcom/brivivio/zalratra/onboardingpresentation/i9attachments/DocumentType;)V",
        0,
    ),
    Function1<DocumentType, Unit> {
    /**
     * The stored receiver is cast on every call, so a receiver of another type fails the cast
     * here.
     */
    override fun invoke(p0: DocumentType) {
        (receiver as I9AttachmentAddDocumentContentContract).onDocumentRetryUploadClick(
            p0,
        )
    }
}
