/*
 * Passes a result straight to handleResult when a communicator is available. Otherwise it keeps
 * only the latest result until handlePendingResult supplies one, and a newer result replaces an
 * older pending one.
 */
package com.brivivio.zalratra.portalspresentation.screens

import com.brivivio.zalratra.portalspresentation.mainComponents.PortalService

/** Holds a result until the communicator is ready. */
data class PortalResultHolder<T : Any?>(
    private val handleResult: (T, PortalService.CommunicatorProxy) -> Unit,
) {
    private var pendingResult: T? = null

    fun onResultReceived(result: T, communicator: PortalService.CommunicatorProxy?) {
        if (communicator == null) {
            pendingResult = result
            // postpone the result
        } else {
            pendingResult = null
            handleResult(result, communicator)
        }
    }

    fun handlePendingResult(communicator: PortalService.CommunicatorProxy) {
        // A pending null, possible when T is nullable, counts as no result and is not delivered.
        pendingResult?.also { handleResult(it, communicator) }

        pendingResult = null
    }
}
