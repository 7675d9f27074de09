/*
 * Exposes a contract instance's onUnsavedChangesDialogCancelClick handler as a no-argument () ->
 * Unit callback, with arity 0 and the "()V" signature matching a handler that takes nothing and
 * returns nothing.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("FunctionName")
private class OnUnsavedChangesDialogCancelClickReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        I9AttachmentAddDocumentContentContract::class.java,
        "onUnsavedChangesDialogCancelClick",
        "onUnsavedChangesDialogCancelClick()V",
        0,
    ),
    Function0<Unit> {
    override fun invoke() {
        (receiver as I9AttachmentAddDocumentContentContract).onUnsavedChangesDialogCancelClick()
    }
}
