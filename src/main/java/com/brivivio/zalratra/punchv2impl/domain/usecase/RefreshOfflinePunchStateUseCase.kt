/*
 * Records the offline punch state that follows a given punch by handing the repository the name of
 * the resulting state enum.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository

class RefreshOfflinePunchStateUseCase(
    private val repository: PunchCoreRepository
) {
    operator fun invoke(punchType: PunchType) {
        repository.updatePunchStateWithOfflineType(punchType.getPunchTypeAfter().name)
    }
}
