/*
 * Exposes the core repository's shared flow of punch results through the public use case
 * interface, so collectors observe the same events the repository emits, with no extra buffering
 * here.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.domain.usecase.GetPunchResultEventsUseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository

import kotlinx.coroutines.flow.SharedFlow

class GetPunchResultEventsUseCaseImpl internal constructor(
    private val punchCoreRepository: PunchCoreRepository,
) : GetPunchResultEventsUseCase {
    override fun invoke(): SharedFlow<PunchResult> {
        return punchCoreRepository.punchResultEvents
    }
}
