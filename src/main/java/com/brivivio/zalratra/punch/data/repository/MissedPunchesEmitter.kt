/*
 * Hands a missed-punch list to repository._missedPunches; emit returns once that emit does.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.data.model.MissedPunchResponse

internal class MissedPunchesEmitter(private val repository: PunchRepositoryImpl) {
  suspend fun emit(list: List<MissedPunchResponse>) = repository._missedPunches.emit(list)
}
