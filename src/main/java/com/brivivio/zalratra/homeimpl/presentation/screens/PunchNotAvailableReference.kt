/*
 * Function object that calls the contract's onPunchNotAvailableTrackRequest each time it is
 * invoked.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

internal class PunchNotAvailableReference(
    private val contract: HomeScreenContract,
) : () -> Unit {

    override fun invoke() {
        contract.onPunchNotAvailableTrackRequest()
    }
}
