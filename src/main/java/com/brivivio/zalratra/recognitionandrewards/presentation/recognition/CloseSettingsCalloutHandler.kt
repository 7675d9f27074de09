/*
 * Adapts the contract's close-settings-callout action into a no-argument function that forwards
 * every call.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

internal class CloseSettingsCalloutHandler(
    private val receiver: RecognitionContract
) : () -> Unit {
    override fun invoke() {
        receiver.onCloseSettingsCalloutClick()
    }
}
