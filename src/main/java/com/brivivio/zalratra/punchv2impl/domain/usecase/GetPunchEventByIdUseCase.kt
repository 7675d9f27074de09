/*
 * Looks up one punch activity by id in the repository and maps it to a PunchActivityRecord,
 * returning null when the repository finds no activity for that id.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.domain.model.PunchActivityRecord
import com.brivivio.zalratra.punchv2impl.domain.model.mapToDomain
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository

class GetPunchEventByIdUseCase(private val punchRepository: PunchRepository) {

    suspend operator fun invoke(punchActivityId: Int): PunchActivityRecord? {
        val response = punchRepository.getActivityById(punchActivityId)

        return if (response != null) {
            response.mapToDomain()
        } else {
            null
        }
    }
}
