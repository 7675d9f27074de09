/*
 * Adapts a flow of stored strings into a flow of decoded topic lists. Each collect subscribes
 * upstream afresh, decoding through a new WelcomeTopicsFlowCollector.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.dto.WelcomeTopicDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@PublishedApi
internal class WelcomeTopicsFlow(
  upstream: Flow<String?>,
  storage: Storage<*>,
) : Flow<List<WelcomeTopicDto>?> {

  val upstream = upstream
  val storage = storage

  /**
   * Storage is used only for its default dispatcher.
   */
  override suspend fun collect(collector: FlowCollector<List<WelcomeTopicDto>?>) =
    upstream.collect(WelcomeTopicsFlowCollector(collector, storage))
}
