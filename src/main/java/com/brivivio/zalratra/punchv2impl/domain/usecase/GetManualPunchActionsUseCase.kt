/*
 * Streams the punch actions of the current punch state, excluding default ones. A null state or
 * missing action list yields an empty list rather than null.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.domain.model.PunchAction
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetManualPunchActionsUseCase(
    private val repository: PunchCoreRepository,
) {
    operator fun invoke(): Flow<List<PunchAction>> = repository
        .punchState
        .map { response ->
            response?.punchActions
                ?.filterNot { it.isDefault }
                ?: emptyList()
        }
}
