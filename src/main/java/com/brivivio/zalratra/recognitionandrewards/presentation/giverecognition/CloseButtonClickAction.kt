/*
 * Exposes the screen contract's close-button handler as a no-argument callback.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

internal class CloseButtonClickAction(
    private val receiver: GiveRecognitionScreenContract
) : () -> Unit by receiver::onCloseButtonClick
