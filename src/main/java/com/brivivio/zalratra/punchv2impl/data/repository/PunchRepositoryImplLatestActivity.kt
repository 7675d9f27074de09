/*
 * Wraps a flow of nullable punch lists so that each emitted list reaches downstream as one punch,
 * chosen by a fresh PunchRepositoryImplLatestActivityCollector.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.punchv2impl.data.model.PunchActivityResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns the most recent punch.
 */
class PunchRepositoryImplLatestActivity(
    private val flow: Flow<List<PunchActivityResponse>?>,
) : Flow<PunchActivityResponse?> {

  /**
   * The flow is cold, so every collect call collects the upstream again with its own collector.
   */
  override suspend fun collect(collector: FlowCollector<PunchActivityResponse?>) {
    flow
        .collect(
            PunchRepositoryImplLatestActivityCollector(
                collector = collector,
            )
        )
  }
}
