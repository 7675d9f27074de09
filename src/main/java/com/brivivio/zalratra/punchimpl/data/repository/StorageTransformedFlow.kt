package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punchimpl.data.dto.PunchTimeCardCorrectionSettingsDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] that collects [source] through a [CorrectionSettingsCollector] which wraps the
 * downstream collector together with [storage].
 */
class StorageTransformedFlow(
    private val source: Flow<String?>,
    private val storage: Storage<*>,
) : Flow<PunchTimeCardCorrectionSettingsDto?> {
    /**
     * Each collect call wraps the downstream collector in a new CorrectionSettingsCollector and
     * collects source again, so collectors share no wrapper state.
     */
    override suspend fun collect(collector: FlowCollector<PunchTimeCardCorrectionSettingsDto?>) {
        source.collect(
            CorrectionSettingsCollector(
                collector,
                storage,
            ),
        )
    }
}
