/*
 * Maps each web-view navigation request to the destination that shows its URL.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.corepresentation.destinations.PctyWebViewScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.ramcosta.composedestinations.spec.Direction

object WebViewRouter : ModuleRouter<DestinationTo.WebView> {

    override fun direction(destination: DestinationTo.WebView): Direction {
        // This when has no else branch, so it compiles only while it covers every WebView subtype.
        return when (destination) {
            is DestinationTo.WebView.WebViewScreen -> PctyWebViewScreenDestination(destination.url)
        }
    }
}
