/*
 * Has the view handler open the request's URL in an external browser, then replies; without a URL,
 * nothing happens.
 */
package com.brivivio.zalratra.portalsdata

/**
 * Open in external browser
 */
internal suspend fun PortalWebViewCommunicator.openExternalBrowser(request: PortalApiHandler.PortalRequest) {
    val urlArgument = request.data?.url ?: return
    val result = portalViewHandler?.handle(PortalViewAction.OpenExternalBrowser(urlArgument))
    respond(request, result)
}
