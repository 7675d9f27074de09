/*
 * Exposes the contract's open-settings action as a () -> Unit that forwards every call.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

internal class OpenSettingsHandler(
    private val receiver: RecognitionContract
) : () -> Unit {
    override fun invoke() {
        receiver.onOpenSettingsClick()
    }
}
