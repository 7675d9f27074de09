/*
 * Adapts a HomeScreenContract into a no-argument function; each call runs
 * onNoGpsLocationTrackRequest on it.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

private class OnNoGpsLocationTrackRequestReference(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override fun invoke() {
        contract.onNoGpsLocationTrackRequest()
    }
}
