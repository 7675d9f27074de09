/*
 * Forwards each call to the receiver's supporting-document drop-down handler, as a plain () ->
 * Unit callback.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

internal class SupportingDocumentDropDownClickReference(
    private val receiver: I9AttachmentAddDocumentContentContract,
) : () -> Unit {
    override operator fun invoke() {
        receiver.onSupportingDocumentDropDownClick()
    }
}
