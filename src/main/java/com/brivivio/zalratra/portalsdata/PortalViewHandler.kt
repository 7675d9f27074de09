/*
 * Contract for running a portal view action and returning its result or error.
 */
package com.brivivio.zalratra.portalsdata

interface PortalViewHandler {
    suspend fun handle(action: PortalViewAction): Response

    data class Response(
        val result: String? = null,
        val error: String? = null
    )
}
