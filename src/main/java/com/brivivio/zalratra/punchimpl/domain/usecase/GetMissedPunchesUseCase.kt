/*
 * Streams the repository's missed punches as UI error items. Each emitted list is mapped to domain
 * models, grouped by applyToDate, and converted to a PunchErrorUi list.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.domain.model.MissingPunch
import com.brivivio.zalratra.punchimpl.domain.model.mapToDomain
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.screens.punchpager.errors.PunchErrorUi
import com.brivivio.zalratra.punchimpl.screens.punchpager.errors.mapToUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetMissedPunchesUseCase(
    private val punchRepository: PunchRepository,
) {
    operator fun invoke(): Flow<List<PunchErrorUi>> = punchRepository.getMissedPunches()
        .map { responses ->
            responses
                .map { it.mapToDomain() }
                .groupBy(MissingPunch::applyToDate)
                .mapToUi()
        }
}
