/*
 * Refreshes the punch card by reloading the punch state and then the missed punch count, each
 * awaited in turn.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2.domain.usecase.RefreshPunchCardUseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository

class RefreshPunchCardUseCaseImpl(
    private val punchRepository: PunchRepository
) : RefreshPunchCardUseCase {

    override suspend operator fun invoke() {
        punchRepository.refreshPunchState()

        punchRepository.refreshMissedPunchCount(true)
    }

}
