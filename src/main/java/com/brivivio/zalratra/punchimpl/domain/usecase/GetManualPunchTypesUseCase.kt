/*
 * Maps each punch state emission to its list of manual punch types.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.data.model.PunchTypeResponse
import com.brivivio.zalratra.punchimpl.domain.model.mapToPunchType
import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetManualPunchTypesUseCase(
    private val repository: PunchCoreRepository,
) {
    operator fun invoke(): Flow<List<PunchType>> {
        return repository.getPunchState().map {
            // A null state or null list gives an empty list, and entries that map to no PunchType
            // are dropped.
            it?.manualPunchTypes.orEmpty().mapNotNull(PunchTypeResponse::mapToPunchType)
        }
    }
}
