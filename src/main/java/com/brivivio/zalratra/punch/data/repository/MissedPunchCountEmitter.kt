/*
 * Forwards a missed-punch count to the repository's _missedPunchCount emitter, unchanged.
 */
package com.brivivio.zalratra.punch.data.repository

internal class MissedPunchCountEmitter(private val repository: PunchRepositoryImpl) {
  suspend fun emit(count: Int) = repository._missedPunchCount.emit(count)
}
