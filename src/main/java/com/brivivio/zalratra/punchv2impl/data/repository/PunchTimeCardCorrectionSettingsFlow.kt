package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punchv2impl.data.dto.PunchTimeCardCorrectionSettingsDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom deserialization operator, to deserialize the punch time card correction settings on a default background thread
 * from storage.
 *
 * @param upstream The original flow to which this operator is applied.
 */
internal class PunchTimeCardCorrectionSettingsFlow(
    private val upstream: Flow<String?>,
    private val storage: Storage<*>
) : Flow<PunchTimeCardCorrectionSettingsDto?> {
    /**
     * Each collection wraps the downstream collector anew, so every collector decodes its own pass
     * over the upstream values.
     */
    override suspend fun collect(collector: FlowCollector<PunchTimeCardCorrectionSettingsDto?>) {
        upstream.collect(PunchTimeCardCorrectionSettingsCollector(collector, storage))
    }
}
