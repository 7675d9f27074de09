/*
 * Mutable record pairing the last refresh's result, of any type, with its time.
 */
package com.brivivio.zalratra.coredata.repository

internal data class LastRefreshInfo(
    var lastRefreshUserSessionResponse: Result<*>,
    var lastRefreshTime: Long,
)
