/*
 * Turns WorkManager work with the punch retry tag into a Boolean flow that is true while any of it
 * is running.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPunchSyncStateUseCase(private val workManager: WorkManager) {
    /**
     * Emits false when no work carries the tag.
     */
    operator fun invoke(): Flow<Boolean> =
        workManager.getWorkInfosByTagFlow(PUNCH_WORKER_TAG).map { workInfos ->
            workInfos.any { it.state == WorkInfo.State.RUNNING }
        }

    private companion object {
        const val PUNCH_WORKER_TAG = "punch_worker_tag_retry"
    }
}
