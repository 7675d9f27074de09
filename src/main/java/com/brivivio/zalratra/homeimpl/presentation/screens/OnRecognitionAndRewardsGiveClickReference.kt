/*
 * Adapts a HomeScreenContract, fixed at construction, into a no-argument function calling
 * onRecognitionAndRewardsGiveClick.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

private class OnRecognitionAndRewardsGiveClickReference(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override fun invoke() {
        contract.onRecognitionAndRewardsGiveClick()
    }
}
