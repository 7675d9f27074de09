/*
 * Adapts a HomeScreenContract into a no-argument function; each call runs
 * onPunchNotAvailableTrackRequest on it.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

private class OnPunchNotAvailableTrackRequestReference(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override fun invoke() {
        contract.onPunchNotAvailableTrackRequest()
    }
}
