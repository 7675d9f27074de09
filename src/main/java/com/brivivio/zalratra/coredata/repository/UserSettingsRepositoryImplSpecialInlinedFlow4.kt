/*
 * Wraps a flow of nullable JSON strings as a cold flow of nullable Booleans. Each collect
 * subscribes upstream anew through the decoding collector.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserSettingsRepositoryImplSpecialInlinedFlow4(
    private val flow: Flow<String?>,
    private val storage: Storage<*>
) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // Upstream errors and completion reach the caller unchanged.
        flow.collect(
            UserSettingsRepositoryImplSpecialInlinedFlow4Collector(
                collector,
                storage
            )
        )
    }
}
