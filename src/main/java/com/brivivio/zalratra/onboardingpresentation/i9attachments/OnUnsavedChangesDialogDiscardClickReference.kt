/*
 * Exposes a contract instance's onUnsavedChangesDialogDiscardClick handler as a () -> Unit
 * callback, with arity 0 matching its empty parameter list.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("FunctionName")
private class OnUnsavedChangesDialogDiscardClickReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        I9AttachmentAddDocumentContentContract::class.java,
        "onUnsavedChangesDialogDiscardClick",
        "onUnsavedChangesDialogDiscardClick()V",
        0,
    ),
    Function0<Unit> {
    /**
     * The receiver is kept untyped and cast on each invocation.
     */
    override fun invoke() {
        (receiver as I9AttachmentAddDocumentContentContract).onUnsavedChangesDialogDiscardClick()
    }
}
