/*
 * Forwards each call to the receiver's save-button handler, so it can serve as a plain () -> Unit
 * callback.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

internal class SaveButtonClickReference(private val receiver: I9AttachmentAddDocumentContentContract) :
    () -> Unit {
    override operator fun invoke() {
        receiver.onSaveButtonClick()
    }
}
