/*
 * Exposes the repository's pending-punch sending as a use case and returns whatever that call
 * returns.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.repository.PunchRepository

class SendPendingPunchesUseCase(
    private val punchRepository: PunchRepository,
) {

    operator fun invoke() = punchRepository.sendPendingPunches()
}
