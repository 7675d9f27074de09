/*
 * A (String) -> Unit that hands the given string unchanged to the contract's onRecognitionClick on
 * each call.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

internal class RecognitionClickHandler(
    private val receiver: RecognitionContract
) : (String) -> Unit {
    override fun invoke(recognition: String) {
        receiver.onRecognitionClick(recognition)
    }
}
