/*
 * Wraps the contract's load-more action as a () -> Unit, forwarding each invocation unchanged.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

internal class LoadMoreRecognitionsHandler(
    private val receiver: RecognitionContract
) : () -> Unit {
    override fun invoke() {
        receiver.onLoadMoreRecognitions()
    }
}
