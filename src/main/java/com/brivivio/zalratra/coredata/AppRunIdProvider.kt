package com.brivivio.zalratra.coredata

import java.util.UUID

/**
 * Provides a unique application run ID.
 * This ID is static and generated once per application process start.
 */
object AppRunIdProvider {
    /**
     * A unique identifier for the current run of the application.
     * It's a UUID string.
     */
    val appRunId: String = UUID.randomUUID().toString()
}
