/*
 * Emits the punch activity whose activity id matches, mapped to the domain record, or null when
 * none matches; it re-evaluates on every list the repository emits, and the first match wins.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.PunchActivityRecord
import com.brivivio.zalratra.punch.domain.model.mapToDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPunchEventByIdUseCase(
    private val punchRepository: PunchRepository,
) {
    operator fun invoke(punchActivityId: Int): Flow<PunchActivityRecord?> =
        punchRepository.getPunchActivities().map { punchActivities ->
            punchActivities
                .firstOrNull { it.punchActivityId == punchActivityId }
                ?.mapToDomain()
        }
}
