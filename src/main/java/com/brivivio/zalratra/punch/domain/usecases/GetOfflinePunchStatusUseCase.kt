/*
 * Exposes the repository's offline punch status stream as a use case; invoking it returns that
 * Flow unchanged.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.repository.OfflinePunchesStatus
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import kotlinx.coroutines.flow.Flow

class GetOfflinePunchStatusUseCase(
    private val punchRepository: PunchRepository,
) {
    operator fun invoke(): Flow<OfflinePunchesStatus> = punchRepository.getOfflinePunchEvent()
}
