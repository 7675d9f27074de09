package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.punchimpl.data.model.PunchStateResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each punch-state response into the repository's punch state flow.
 */
internal class PunchStateCollector(private val repository: PunchRepositoryImpl) : FlowCollector<PunchStateResponse?> {
    /**
     * A null response is forwarded rather than filtered, so punch state observers must handle
     * null.
     */
    override suspend fun emit(response: PunchStateResponse?) {
        repository._punchState.emit(response)
    }
}
