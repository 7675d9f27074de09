/*
 * Wraps the sign-in click as a no-argument function that forwards to the receiver.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

internal class LoadedContentSignInClick(
    private val receiver: VestwellScreenContract,
) : () -> Unit {
    override fun invoke() = receiver.onSignInClick()
}
