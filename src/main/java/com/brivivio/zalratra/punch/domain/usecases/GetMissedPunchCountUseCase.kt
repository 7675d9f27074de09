/*
 * Passes the repository's missed punch count stream through unchanged.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import kotlinx.coroutines.flow.Flow

class GetMissedPunchCountUseCase(
    private val punchRepository: PunchRepository,
) {

    operator fun invoke(): Flow<Int> {
        return punchRepository.getMissedPunchCount()
    }
}
