/*
 * Wraps the view model's upgrade web view click handler as a no-argument function object.
 */
package com.brivivio.zalratra.portalspresentation.screens

private class UpgradeWebViewClickCallback(
    private val viewModel: PortalBaseViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onUpgradeWebViewClick()
    }
}
