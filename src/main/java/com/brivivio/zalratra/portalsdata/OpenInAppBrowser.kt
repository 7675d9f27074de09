/*
 * Passes the request's deeplinkResults to the view handler for an in-app browser, then replies; if
 * the value is missing, nothing is sent.
 */
package com.brivivio.zalratra.portalsdata

/**
 * Open in in-app browser
 */
internal suspend fun PortalWebViewCommunicator.openInAppBrowser(request: PortalApiHandler.PortalRequest) {
    val urlArgument = request.data?.deeplinkResults ?: return
    val result = portalViewHandler?.handle(PortalViewAction.OpenInAppBrowser(urlArgument))
    respond(request, result)
}
