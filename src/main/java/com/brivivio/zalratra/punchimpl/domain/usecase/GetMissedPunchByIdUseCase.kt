/*
 * Fetches one missed punch by id from the repository and returns it as a domain model.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.domain.model.MissingPunch
import com.brivivio.zalratra.punchimpl.domain.model.mapToDomain
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository

class GetMissedPunchByIdUseCase(
    private val punchRepository: PunchRepository,
) {
    suspend operator fun invoke(id: Int): MissingPunch? {
        // When the repository finds nothing, mapToDomain is skipped and null is returned.
        return punchRepository.getMissedPunchById(id)
            ?.mapToDomain()
    }
}
