/*
 * Returns a reference bound to this repository, so invoking it runs
 * getPunchStateAndServerTimeOffset on that instance.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.punchv2impl.data.model.PunchDataResponse

internal fun PunchRepositoryImpl.fetchPunchStateAndServerTimeOffset(): suspend () -> PunchDataResponse {
    return this::getPunchStateAndServerTimeOffset
}
