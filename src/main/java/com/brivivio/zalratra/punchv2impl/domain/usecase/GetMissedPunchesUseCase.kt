/*
 * Turns the repository's stream of missed punches into UI error entries, producing a new list each
 * time the repository emits.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.domain.model.mapToDomain
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.screens.punchpager.errors.PunchErrorUi
import com.brivivio.zalratra.punchv2impl.screens.punchpager.errors.mapToUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetMissedPunchesUseCase(
    private val punchRepository: PunchRepository,
) {
    /**
     * Each list is mapped to domain models and grouped by applyToDate, so punches on the same date
     * share one group before the map becomes UI items.
     */
    operator fun invoke(): Flow<List<PunchErrorUi>> =
        punchRepository.missedPunches.map { missedPunch ->
            missedPunch
                .map { it.mapToDomain() }
                .groupBy { it.applyToDate }
                    .mapToUi()
        }

}
