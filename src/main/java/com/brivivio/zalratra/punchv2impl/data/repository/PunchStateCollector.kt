/*
 * Emits a nullable PunchStateResponse into the repository's _punchState flow, forwarding null
 * unchanged.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.punchv2impl.data.model.PunchStateResponse

private class PunchStateCollector(private val repository: PunchRepositoryImpl) {

    suspend operator fun invoke(value: PunchStateResponse?) =
        repository._punchState.emit(value)
}
