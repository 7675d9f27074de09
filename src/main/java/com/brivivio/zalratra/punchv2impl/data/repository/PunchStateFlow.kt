package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punchv2impl.data.model.PunchStateResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom [Flow] implementation that deserializes JSON strings emitted by the [source] flow into
 * [PunchStateResponse] objects asynchronously using the [Storage]'s default dispatcher.
 */
class PunchStateFlow(
    private val source: Flow<String?>,
    private val storage: Storage<*>,
) : Flow<PunchStateResponse?> {
    /**
     * Each call to collect runs a fresh collection of source through a new DecodingCollector, so
     * every collector decodes its own copy of each string.
     */
    override suspend fun collect(collector: FlowCollector<PunchStateResponse?>) {
        source.collect(
            DecodingCollector(
                collector,
                storage,
                ::deserializePunchState,
            ),
        )
    }
}
