package com.brivivio.zalratra.coredata.api

/**
 * Makes the id sent with each request in the X-Pcty-Request-Correlation-Id header.
 */
interface CorrelationIdProvider {
    fun create(): String

    /**
     * Lets defaultProvider be reached through the interface.
     */
    companion object
}
