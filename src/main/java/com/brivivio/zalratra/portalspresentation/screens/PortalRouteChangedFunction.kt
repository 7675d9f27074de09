/*
 * Callable object that forwards each new route string to the view model's onPortalRouteChanged.
 */
package com.brivivio.zalratra.portalspresentation.screens

internal class PortalRouteChangedFunction(private val viewModel: PortalBaseViewModel) {
    operator fun invoke(route: String) {
        viewModel.onPortalRouteChanged(route)
    }
}
