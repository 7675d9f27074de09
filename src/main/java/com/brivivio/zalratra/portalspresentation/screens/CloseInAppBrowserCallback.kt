/*
 * Wraps the view model's in-app browser close handler as a no-argument function object.
 */
package com.brivivio.zalratra.portalspresentation.screens

private class CloseInAppBrowserCallback(
    private val viewModel: PortalBaseViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onCloseInAppBrowser()
    }
}
