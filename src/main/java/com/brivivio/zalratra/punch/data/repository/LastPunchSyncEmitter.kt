/*
 * Forwards each given last-sync instant to the repository's _lastPunchSync emitter.
 */
package com.brivivio.zalratra.punch.data.repository

import kotlinx.datetime.Instant

internal class LastPunchSyncEmitter(private val repository: PunchRepositoryImpl) {
  suspend fun emit(instant: Instant) = repository._lastPunchSync.emit(instant)
}
