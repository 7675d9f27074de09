/*
 * Sends a request's outcome back to the Portal by running callCallback() in the web view, with the
 * request id, the result and the error encoded as JavaScript arguments. An OutOfMemoryError while
 * the script is built or evaluated is logged and reported through the optional callback, so it
 * does not reach the caller.
 */
package com.brivivio.zalratra.portalsdata

import com.brivivio.zalratra.base.extensions.javascriptJsonArgument
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger

/**
 * Executes `callCallback()` on the Portal using the provided [request].
 */
internal suspend fun PortalWebViewCommunicator.evaluateCallCallback(
    request: PortalApiHandler.PortalRequest,
    result: String,
    error: String? = null,
    outOfMemoryCallback: (() -> Unit)? = null,
) {
    try {
        // Evaluate the data
        Logger.debug(
            message = "Evaluating callCallback() requested from Portal",
            category = LogCategory.Portal
        )

        // The completion callback only logs the value returned by the script.
        webView.evaluateJavascript(
            "callCallback('${request.id}', ${result.javascriptJsonArgument()}, ${error.javascriptJsonArgument()})",
        ) { evaluatedResult ->
            Logger.verbose(
                message = "Portal callCallback() evaluated with data: $evaluatedResult",
                category = LogCategory.Portal
            )
        }
    } catch (e: OutOfMemoryError) {
        // Let the caller react to the failed evaluation
        Logger.error(e, LogCategory.Portal)

        outOfMemoryCallback?.invoke()
    }
}
