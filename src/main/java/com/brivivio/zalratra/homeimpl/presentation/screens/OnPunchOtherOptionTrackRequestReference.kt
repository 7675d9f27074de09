/*
 * Adapts a HomeScreenContract into a no-argument function; each call runs
 * onPunchOtherOptionTrackRequest on it.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

private class OnPunchOtherOptionTrackRequestReference(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override fun invoke() {
        contract.onPunchOtherOptionTrackRequest()
    }
}
