/*
 * Exposes the contract's recognition give handler as a no-argument function value.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

internal class OnRecognitionAndRewardsGiveClick(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override operator fun invoke() =
        contract.onRecognitionAndRewardsGiveClick()
}
