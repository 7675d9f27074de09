/*
 * Forwards each call to the receiver's back-button handler, so it can serve as a plain () -> Unit
 * callback.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

internal class BackButtonClickReference(private val receiver: I9AttachmentAddDocumentContentContract) :
    () -> Unit {
    override operator fun invoke() {
        receiver.onBackButtonClick()
    }
}
