/*
 * Implements the pending-punch sync use case by passing each invocation straight to the add-punch
 * repository, with no logic of its own.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2.domain.usecase.SyncPendingPunchesUseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchRepository

internal class SyncPendingPunchesUseCaseImpl(
    private val addPunchRepository: AddPunchRepository
) : SyncPendingPunchesUseCase {
    override suspend fun invoke() {
        addPunchRepository.syncPendingPunches()
    }
}
