/*
 * For each emitted list of punch activities, forwards the one with the greatest activityDate
 * downstream. A null or empty list forwards null.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.punchimpl.data.model.PunchActivityResponse
import kotlinx.coroutines.flow.FlowCollector

class PunchActivityMapCollector(
  private val collector: FlowCollector<PunchActivityResponse?>,
) : FlowCollector<List<PunchActivityResponse>?> {
  override suspend fun emit(value: List<PunchActivityResponse>?) {
    val activityResponse = value?.maxByOrNull { it.activityDate }

    collector.emit(activityResponse)
  }
}
