/*
 * Wraps the external link click as a one-argument function that passes the clicked link unchanged
 * to the receiver.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

internal class LoadedContentExternalLinkClick(
    private val receiver: VestwellScreenContract,
) : (VestwellViewModel.ExternalLink) -> Unit {
    override fun invoke(link: VestwellViewModel.ExternalLink) = receiver.onExternalLinkClick(link)
}
