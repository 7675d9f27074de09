/*
 * Exposes the contract's punch other-option tracking request as a no-argument function value.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

internal class OnPunchOtherOptionTrackRequest(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override operator fun invoke() {
        contract.onPunchOtherOptionTrackRequest()
    }
}
