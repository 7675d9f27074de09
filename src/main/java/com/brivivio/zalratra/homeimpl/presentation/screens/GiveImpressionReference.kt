/*
 * Function object that calls the contract's onGiveImpressionClick when invoked with no arguments.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

internal class GiveImpressionReference(
    private val contract: HomeScreenContract,
) : () -> Unit {

    override fun invoke() {
        contract.onGiveImpressionClick()
    }
}
