/*
 * Sends one punch state response per call to repository._punchState, suspending until that emit
 * returns.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.data.model.PunchStateResponse

internal class PunchStateEmitter(private val repository: PunchRepositoryImpl) {
  suspend fun emit(response: PunchStateResponse) = repository._punchState.emit(response)
}
