/*
 * Forwards each call to the receiver's close-button handler, so it can serve as a plain () -> Unit
 * callback.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

internal class CloseButtonClickReference(private val receiver: I9AttachmentAddDocumentContentContract) :
    () -> Unit {
    override operator fun invoke() {
        receiver.onCloseButtonClick()
    }
}
