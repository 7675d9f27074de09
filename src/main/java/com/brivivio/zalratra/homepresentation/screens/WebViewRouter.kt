/*
 * Turns a web-view navigation request into a Compose Destinations Direction by passing the
 * request's url to PctyWebViewScreenDestination.
 */
package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.corepresentation.destinations.PctyWebViewScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.ramcosta.composedestinations.spec.Direction

object WebViewRouter : ModuleRouter<DestinationTo.WebView> {
    override fun direction(destination: DestinationTo.WebView): Direction {
        // The when has no else branch, so each DestinationTo.WebView subtype needs its own case;
        // the only one handled is WebViewScreen.
        return when (destination) {
            is DestinationTo.WebView.WebViewScreen -> PctyWebViewScreenDestination(
                url = destination.url
            )
        }
    }
}
