/*
 * Lets a GiveRecognitionScreenContract be passed as a no-argument callback; each invocation calls
 * onSelectCarbonCopyRecipientsClick on that receiver.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

internal class GiveRecognitionScreenSelectCarbonCopyRecipientsClickAction(
    private val receiver: GiveRecognitionScreenContract,
) : Function0<Unit> {
    override operator fun invoke() {
        receiver.onSelectCarbonCopyRecipientsClick()
    }
}
