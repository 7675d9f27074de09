/*
 * Produces a new random UUID string as each correlation id.
 */
package com.brivivio.zalratra.coredata.api

import java.util.UUID

internal class CorrelationIdProviderImpl : CorrelationIdProvider {
    override fun create(): String = UUID.randomUUID().toString()
}
