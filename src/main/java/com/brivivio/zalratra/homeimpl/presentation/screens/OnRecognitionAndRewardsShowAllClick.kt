/*
 * Exposes the contract's recognition show-all handler as a no-argument function value.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

internal class OnRecognitionAndRewardsShowAllClick(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override operator fun invoke() =
        contract.onRecognitionAndRewardsShowAllClick()
}
