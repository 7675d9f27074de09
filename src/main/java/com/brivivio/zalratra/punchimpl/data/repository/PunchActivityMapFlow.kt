/*
 * Presents a flow of activity lists as a flow of single activities. Each collection wraps the
 * downstream collector in a new PunchActivityMapCollector and collects the source through it.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.punchimpl.data.model.PunchActivityResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PunchActivityMapFlow(
  private val source: Flow<List<PunchActivityResponse>?>,
) : Flow<PunchActivityResponse?> {
  override suspend fun collect(collector: FlowCollector<PunchActivityResponse?>) {
    val punchActivityMapCollector = PunchActivityMapCollector(collector)
    source.collect(punchActivityMapCollector)
  }
}
