/*
 * Adapts a HomeScreenContract into a function taking a String and forwarding it unchanged to
 * onLocationInfoUpdatedTrackRequest.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

private class OnLocationInfoUpdatedTrackRequestReference(
    private val contract: HomeScreenContract,
) : (String) -> Unit {
    override fun invoke(item: String) {
        contract.onLocationInfoUpdatedTrackRequest(item)
    }
}
