/*
 * Adapts a HomeScreenContract into a function taking a String and forwarding it unchanged to
 * onPunchDefaultOptionTrackRequest.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

private class OnPunchDefaultOptionTrackRequestReference(
    private val contract: HomeScreenContract,
) : (String) -> Unit {
    override fun invoke(item: String) {
        contract.onPunchDefaultOptionTrackRequest(item)
    }
}
