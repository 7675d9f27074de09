/*
 * Exposes the repository's getPunchStateAndServerTimeOffset as a bound suspend function reference
 * to call later.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.punchimpl.data.model.PunchDataResponse

internal fun PunchRepositoryImpl.punchStateAndServerTimeOffsetRequest(): suspend () -> PunchDataResponse = this::getPunchStateAndServerTimeOffset
