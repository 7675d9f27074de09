package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

internal class LoadedContentExternalLinkClick(
    private val receiver: VestwellScreenContract,
) : (VestwellViewModel.ExternalLink) -> Unit {
    /**
     * Passes the clicked link to the receiver unchanged.
     */
    override fun invoke(p1: VestwellViewModel.ExternalLink) = receiver.onExternalLinkClick(p1)
}
