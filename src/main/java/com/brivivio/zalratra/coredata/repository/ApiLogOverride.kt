/*
 * Pairs a set of HTTP status codes with a log level.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.logging.LogLevel

data class ApiLogOverride(
    val codes: Set<Int>,
    val logLevel: LogLevel
)
