/*
 * Suspending flow body that emits Instant.DISTANT_PAST once and then returns.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.Instant

private val lastOfflinePunchSync: suspend FlowCollector<Instant?>.() -> Unit = { emit(Instant.DISTANT_PAST) }
