/*
 * Passes the repository's mobile policy stream through as the raw data-layer response, without
 * mapping it to a domain model.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import kotlinx.coroutines.flow.Flow

class GetMobilePolicyUseCase(
    private val punchRepository: PunchRepository,
) {
    operator fun invoke(): Flow<MobilePolicyResponse> {
        return punchRepository.getMobilePolicy()
    }
}
