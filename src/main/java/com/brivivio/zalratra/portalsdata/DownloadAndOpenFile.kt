/*
 * Passes a download-and-open action to the view handler, then replies to the Portal request with
 * the handler's result.
 */
package com.brivivio.zalratra.portalsdata

/**
 * Download the file at [url] and open it
 */
internal suspend fun PortalWebViewCommunicator.downloadAndOpenFile(
    request: PortalApiHandler.PortalRequest,
    url: String,
    fileExtension: String?,
) {
    val result = portalViewHandler?.handle(
        PortalViewAction.DownloadAndOpenFile(
            url,
            fileExtension ?: "",
            request.data!!.httpHeaders,
        )
    )
    // With no handler or no result, the reply is empty text.
    return respondToRequest(request, result?.result ?: "")
}
