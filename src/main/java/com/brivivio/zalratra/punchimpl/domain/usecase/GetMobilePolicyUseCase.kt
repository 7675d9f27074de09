/*
 * Exposes the core repository's mobile policy flow unchanged, so a null emission reaches callers
 * as null.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import kotlinx.coroutines.flow.Flow

class GetMobilePolicyUseCase(private val punchCoreRepository: PunchCoreRepository) {
    operator fun invoke(): Flow<MobilePolicyResponse?> = punchCoreRepository.getMobilePolicy()
}
