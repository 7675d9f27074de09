/*
 * Exposes RewardsPageContract's give-recognition handler for boost as a plain no-argument
 * callback.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

internal class BoostGiveRecognitionClickAction(
    private val contract: RewardsPageContract,
) : () -> Unit {
    override fun invoke() {
        contract.onBoostGiveRecognitionClick()
    }
}
