/*
 * Exposes the core repository's mobile policy stream with no mapping; emitted values may be null.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import kotlinx.coroutines.flow.Flow

class GetMobilePolicyUseCase(
    private val punchCoreRepository: PunchCoreRepository,
) {
    /**
     * Each call returns the repository's property as it stands.
     */
    operator fun invoke(): Flow<MobilePolicyResponse?> = punchCoreRepository.mobilePolicy
}
