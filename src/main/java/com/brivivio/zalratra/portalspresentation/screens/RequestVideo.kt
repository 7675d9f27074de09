/*
 * Forwards a video request, with its allowed sources and its module and screen names, to the view
 * model in the same order.
 */
package com.brivivio.zalratra.portalspresentation.screens

import com.brivivio.zalratra.portalsdata.AllowedVideoSource

internal suspend fun requestVideo(
    requestId: String,
    index: Int,
    allowedSources: List<AllowedVideoSource>,
    moduleName: String,
    screenName: String,
    viewModel: PortalBaseViewModel
) {
    viewModel.processVideoRequest(requestId, index, allowedSources, moduleName, screenName)
}
