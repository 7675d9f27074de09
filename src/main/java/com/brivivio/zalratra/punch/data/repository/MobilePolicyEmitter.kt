/*
 * Passes a mobile policy response to repository._mobilePolicy; the emitter keeps no state itself.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.data.model.MobilePolicyResponse

internal class MobilePolicyEmitter(private val repository: PunchRepositoryImpl) {
  suspend fun emit(response: MobilePolicyResponse) = repository._mobilePolicy.emit(response)
}
