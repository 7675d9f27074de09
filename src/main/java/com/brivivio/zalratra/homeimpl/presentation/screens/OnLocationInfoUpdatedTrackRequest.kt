/*
 * Forwards the location string unchanged to the contract's location-updated tracking request, as a
 * one-argument function value.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

internal class OnLocationInfoUpdatedTrackRequest(
    private val contract: HomeScreenContract,
) : (String) -> Unit {
    override operator fun invoke(location: String) {
        contract.onLocationInfoUpdatedTrackRequest(location)
    }
}
