/*
 * Forwards a video hub request, keyed by an integer id, directly to the view model.
 */
package com.brivivio.zalratra.portalspresentation.screens

internal suspend fun requestVideoHub(
    requestId: Int,
    moduleName: String,
    screenName: String,
    viewModel: PortalBaseViewModel
) {
    viewModel.processVideoHubRequest(requestId, moduleName, screenName)
}
