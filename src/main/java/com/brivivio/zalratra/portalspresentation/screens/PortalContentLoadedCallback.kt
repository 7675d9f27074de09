/*
 * Wraps the view model's portal-content-loaded handler as a no-argument function object.
 */
package com.brivivio.zalratra.portalspresentation.screens

private class PortalContentLoadedCallback(
    private val viewModel: PortalBaseViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onPortalContentLoaded()
    }
}
