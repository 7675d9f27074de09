/*
 * Exposes confirmation of the discard-changes dialog as a no-argument callback.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

internal class DiscardChangesConfirmAction(
    private val receiver: GiveRecognitionScreenContract
) : () -> Unit by receiver::onDiscardDialogConfirm
