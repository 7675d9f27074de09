/*
 * Passes straight through to the repository's temp-id update, returning its `Result<String>`
 * unchanged.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.repository.PunchRepository

class UpdateClockOutTimestampUseCase(
    private val punchRepository: PunchRepository,
) {
    suspend operator fun invoke(): Result<String> {
        return punchRepository.updatePunchTempId()
    }
}
