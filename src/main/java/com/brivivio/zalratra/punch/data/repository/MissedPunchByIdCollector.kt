/*
 * Forwards to a wrapped collector the missed punch with a fixed id, picked from each emitted list.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.data.model.MissedPunchResponse

import kotlinx.coroutines.flow.FlowCollector

internal class MissedPunchByIdCollector(
  private val collector: FlowCollector<MissedPunchResponse?>,
  private val id: Int
) : FlowCollector<List<MissedPunchResponse>> {
  override suspend fun emit(value: List<MissedPunchResponse>) {
    // Emits null when no entry matches; with duplicate ids the first one in the list wins.
    collector.emit(value.firstOrNull { it.id == id })
  }
}
