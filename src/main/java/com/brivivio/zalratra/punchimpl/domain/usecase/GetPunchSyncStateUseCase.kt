/*
 * Exposes a Flow that is true while any WorkManager job tagged punch_worker_tag_retry is running.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import androidx.work.WorkManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPunchSyncStateUseCase(
    private val workManager: WorkManager
) {
    operator fun invoke(): Flow<Boolean> {
        // Re-emits on each change to the tagged work; when no work carries the tag, it emits
        // false.
        return workManager.getWorkInfosByTagFlow("punch_worker_tag_retry")
            .map { workInfos ->
                workInfos.any { workInfo ->
                    workInfo.state.name == "RUNNING"
                }
            }
    }
}
