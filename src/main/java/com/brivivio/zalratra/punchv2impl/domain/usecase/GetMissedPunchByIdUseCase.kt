/*
 * Fetches a single missed punch by id and converts it to the domain model.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.domain.model.MissingPunch
import com.brivivio.zalratra.punchv2impl.domain.model.mapToDomain
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository

class GetMissedPunchByIdUseCase(
    private val punchRepository: PunchRepository,
) {
    /**
     * A null from the repository skips the mapping and is returned as null.
     */
    suspend operator fun invoke(id: Int): MissingPunch? =
        punchRepository.getMissedPunchById(id)?.mapToDomain()
}
