/*
 * Exposes a Boolean flow by collecting a punch activity flow through
 * PunchRepositoryImplMap1Collector, which receives both the downstream collector and the
 * repository.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.punchv2impl.data.model.PunchActivityResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PunchRepositoryImplMap1(
    private val flow: Flow<PunchActivityResponse>,
    private val repository: PunchRepositoryImpl,
) : Flow<Boolean> {

  /**
   * Each collection creates a new collector instance, while the repository instance is shared
   * across all of them.
   */
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    flow
        .collect(
            PunchRepositoryImplMap1Collector(
                collector = collector,
                repository = repository,
            )
        )
  }
}
