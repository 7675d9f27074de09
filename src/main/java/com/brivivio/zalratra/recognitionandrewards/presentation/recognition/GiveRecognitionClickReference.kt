/*
 * Wraps a RecognitionContract as a no-argument function value that carries metadata for
 * onGiveRecognitionClick, and forwards each invoke to that method.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import kotlin.jvm.internal.FunctionReferenceImpl

internal class GiveRecognitionClickReference(contract: RecognitionContract) : FunctionReferenceImpl(
    0,
    contract,
    RecognitionContract::class.java,
    "onGiveRecognitionClick",
    "onGiveRecognitionClick()V",
    0,
), () -> Unit {
    override fun invoke() = (receiver as RecognitionContract).onGiveRecognitionClick()
}
