/*
 * Turns a stream of possibly null user sessions into JSON strings by passing each session through
 * PortalKeysMapper whenever it is collected.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

import com.brivivio.zalratra.session.domain.model.UserSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PortalKeysFlow(
  private val upstream: Flow<UserSession?>,
) : Flow<String?> {
  override suspend fun collect(collector: FlowCollector<String?>) {
    upstream.collect(PortalKeysMapper(collector))
  }
}
