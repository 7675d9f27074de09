/*
 * Wraps a GiveRecognitionScreenContract so that calling this no-argument function invokes its
 * onAddAttachmentError handler.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

internal class AddAttachmentErrorAction2(
    private val receiver: GiveRecognitionScreenContract,
) : Function0<Unit> {
    override operator fun invoke() {
        receiver.onAddAttachmentError()
    }
}
