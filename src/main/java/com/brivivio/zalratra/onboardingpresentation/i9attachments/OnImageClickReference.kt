/*
 * Binds a contract instance into a (DocumentType) -> Unit callback that forwards each call to its
 * onImageClick handler, with arity 1 and the method signature describing the target.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("FunctionName")
private class OnImageClickReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        I9AttachmentAddDocumentContentContract::class.java,
        "onImageClick",
        "onImageClick(Lcom/brivivio/zalratra/onboardingpresentation/i9attachments/DocumentType;)V",
        0,
    ),
    Function1<DocumentType, Unit> {
    override fun invoke(p0: DocumentType) {
        (receiver as I9AttachmentAddDocumentContentContract).onImageClick(
            p0,
        )
    }
}
