/*
 * Forwards the punch with the greatest activityDate from each emitted list to the wrapped
 * collector.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.punchv2impl.data.model.PunchActivityResponse
import kotlinx.coroutines.flow.FlowCollector

class PunchRepositoryImplLatestActivityCollector(
    private val collector: FlowCollector<PunchActivityResponse?>,
) : FlowCollector<List<PunchActivityResponse>?> {

  override suspend fun emit(value: List<PunchActivityResponse>?) {
    // A null list and an empty list both emit null. When several punches share the maximum date,
    // maxByOrNull keeps the first one.
    collector.emit(
        value = value?.maxByOrNull { punch -> punch.activityDate }
    )
  }
}
