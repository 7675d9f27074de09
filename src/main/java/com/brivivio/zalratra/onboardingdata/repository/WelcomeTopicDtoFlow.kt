/*
 * Narrows a flow of optional DTO lists to the one topic matching an id, emitting null when the
 * list is null or lacks that id.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.onboardingdata.models.dto.WelcomeTopicDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class WelcomeTopicDtoFlow(
  private val upstream: Flow<List<WelcomeTopicDto>?>,
  private val id: String,
) : Flow<WelcomeTopicDto?> {

  override suspend fun collect(collector: FlowCollector<WelcomeTopicDto?>) {
    upstream.collect { value ->
      val dto = value?.firstOrNull { element ->
        element.id == id
      }
      // Emits once for each upstream list, even when the result is unchanged.
      collector.emit(dto)
    }
  }
}
