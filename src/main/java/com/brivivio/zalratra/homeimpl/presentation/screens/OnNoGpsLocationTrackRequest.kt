/*
 * Exposes the contract's no-GPS-location tracking request as a no-argument function value.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

internal class OnNoGpsLocationTrackRequest(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override operator fun invoke() {
        contract.onNoGpsLocationTrackRequest()
    }
}
