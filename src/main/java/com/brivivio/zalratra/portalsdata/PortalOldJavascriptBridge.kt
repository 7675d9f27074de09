/*
 * Receives raw request strings from page JavaScript, logs them and passes them unchanged to the
 * handler.
 */
package com.brivivio.zalratra.portalsdata

import android.webkit.JavascriptInterface
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger

/**
 * Implementation of [DataBridge] for the portal.
 */
class PortalOldJavascriptBridge(private val handler: ((String) -> Unit)) :
    DataBridge {
    /**
     * Without this annotation, the page's JavaScript cannot call this method.
     */
    @JavascriptInterface
    override fun request(request: String) {
        Logger.debug("Portal request raw: $request", category = LogCategory.Portal)
        handler(request)
    }

}
