/*
 * Callable object that forwards a no-argument call to the view model's navigateBack.
 */
package com.brivivio.zalratra.portalspresentation.screens

internal class NavigateBackFunction(private val viewModel: PortalBaseViewModel) {
    operator fun invoke() {
        viewModel.navigateBack()
    }
}
