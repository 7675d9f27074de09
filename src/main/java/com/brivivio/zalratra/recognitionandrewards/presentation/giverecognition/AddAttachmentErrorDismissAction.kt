/*
 * Exposes dismissal of the add-attachment error as a no-argument callback.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

internal class AddAttachmentErrorDismissAction(
    private val receiver: GiveRecognitionScreenContract
) : () -> Unit by receiver::onDismissAddAttachmentError
