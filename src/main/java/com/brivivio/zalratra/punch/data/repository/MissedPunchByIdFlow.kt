/*
 * Turns a flow of missed punch lists into a flow of the single punch with a given id, or null.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.data.model.MissedPunchResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MissedPunchByIdFlow(
  private val source: Flow<List<MissedPunchResponse>>,
  private val id: Int
) : Flow<MissedPunchResponse?> {
  override suspend fun collect(collector: FlowCollector<MissedPunchResponse?>) {
    // Each call to collect collects the source again, with no caching between collectors.
    source.collect(MissedPunchByIdCollector(collector, id))
  }
}
