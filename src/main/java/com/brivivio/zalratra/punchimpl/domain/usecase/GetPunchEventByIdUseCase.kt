/*
 * Looks up one punch activity by ID in the repository and maps it to a domain record, returning
 * null when the repository finds none.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.domain.model.PunchActivityRecord
import com.brivivio.zalratra.punchimpl.domain.model.mapToDomain
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository

class GetPunchEventByIdUseCase(
    private val punchRepository: PunchRepository
) {
    suspend operator fun invoke(punchActivityId: Int): PunchActivityRecord? {
        return punchRepository.getActivityById(punchActivityId)?.mapToDomain()
    }
}
