/*
 * Exposes the repository's punch state stream as a list of manual punch types, emitting a new list
 * each time the state changes.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.mapToPunchType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetManualPunchTypesUseCase(
    private val punchRepository: PunchRepository,
) {
    operator fun invoke(): Flow<List<PunchState.PunchType>> {
        // A null state or absent list gives an empty list, and entries that mapToPunchType maps to
        // null are dropped.
        return punchRepository.getPunchState().map { response ->
            response?.manualPunchTypes.orEmpty().mapNotNull { manualPunch ->
                manualPunch.mapToPunchType()
            }
        }
    }
}
