package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decodes each stored value on [Storage.defaultDispatcher]; missing values are emitted as null.
 */
internal class DecodedPunchMapHiddenFlow(
    private val flow: Flow<String?>,
    private val storage: Storage<*>
) : Flow<Boolean?> {

    /**
     * Each value is decoded before the next is collected, so order is kept; a failed decode emits
     * null without ending the flow.
     */
    override suspend fun collect(collector: FlowCollector<Boolean?>) = flow.collect(
        DecodingFlowCollector(
            collector = collector,
            storage = storage
        )
    )
}
