/*
 * Adapts a HomeScreenContract into a no-argument function; each call runs
 * onLocationForecastClickTrackRequest on it.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

private class OnLocationForecastClickTrackRequestReference(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override fun invoke() {
        contract.onLocationForecastClickTrackRequest()
    }
}
