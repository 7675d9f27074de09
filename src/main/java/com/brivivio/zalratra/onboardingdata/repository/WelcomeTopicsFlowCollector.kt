package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.dto.WelcomeTopicDto
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

// Decodes each stored value on the storage's default dispatcher; a null value is passed on as null.
@PublishedApi
internal class WelcomeTopicsFlowCollector(
  collector: FlowCollector<List<WelcomeTopicDto>?>,
  storage: Storage<*>,
) : FlowCollector<String?> {

  val collector = collector
  val storage = storage

  /**
   * Only decoding moves to the storage dispatcher; emit runs back in the collector's own context.
   * A null value and an undecodable string both emit null.
   */
  override suspend fun emit(value: String?) = collector.emit(
    value?.let { withContext((storage.defaultDispatcher)) { decodeWelcomeTopics(value) } }
  )
}
