/*
 * Use case that, when invoked, hands the whole pending-punch sync to the add-punch repository and
 * suspends until it returns.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punch.domain.usecase.SyncPendingPunchesUseCase
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchRepository

class SyncPendingPunchesUseCaseImpl(
    private val addPunchRepository: AddPunchRepository
) : SyncPendingPunchesUseCase {

    override suspend fun invoke() {
        addPunchRepository.syncPendingPunches()
    }
}
