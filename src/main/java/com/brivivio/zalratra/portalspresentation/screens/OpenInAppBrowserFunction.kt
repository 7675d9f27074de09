/*
 * Callable wrapper that hands WebContentData to the view model's openInAppBrowser and returns its
 * PortalViewHandler response, suspending while that call runs.
 */
package com.brivivio.zalratra.portalspresentation.screens

import com.brivivio.zalratra.coredata.model.WebContentData
import com.brivivio.zalratra.portalsdata.PortalViewHandler

internal class OpenInAppBrowserFunction(private val viewModel: PortalBaseViewModel) {
    suspend operator fun invoke(webContentData: WebContentData): PortalViewHandler.Response =
        viewModel.openInAppBrowser(webContentData)
}
