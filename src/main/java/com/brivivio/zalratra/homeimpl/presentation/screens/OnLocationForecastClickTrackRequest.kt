/*
 * Exposes the contract's location forecast tracking request as a no-argument function value.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

internal class OnLocationForecastClickTrackRequest(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override operator fun invoke() {
        contract.onLocationForecastClickTrackRequest()
    }
}
