/*
 * Wraps the edit contributions click as a no-argument function that forwards to the receiver.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

internal class LoadedContentEditContributionsClick(
    private val receiver: VestwellScreenContract,
) : () -> Unit {
    override fun invoke() = receiver.onEditContributionsClick()
}
