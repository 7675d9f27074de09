/*
 * Reports whether punch syncing is active by watching WorkManager jobs tagged with either punch
 * worker's class name, merging both job lists and emitting true while any job is running.
 */
package com.brivivio.zalratra.punch.domain.usecases

import androidx.lifecycle.asFlow
import androidx.work.WorkManager
import com.brivivio.zalratra.punch.data.worker.AddPunchReliableRequestWorker
import com.brivivio.zalratra.punch.data.worker.OfflinePunchReliableRequestWorker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetOfflinePunchSyncStateUseCase(
    private val workManager: WorkManager,
) {
    operator fun invoke(): Flow<Boolean> {
        // Jobs are matched by tag, so only work enqueued with these class-name tags is seen.
        val offlinePunchesLiveData = workManager.getWorkInfosByTagLiveData(
            OfflinePunchReliableRequestWorker::class.java.name
        )
        val offlinePunchStatusFlow = offlinePunchesLiveData.asFlow()

        val addPunchesLiveData = workManager.getWorkInfosByTagLiveData(
            AddPunchReliableRequestWorker::class.java.name
        )
        val addPunchStatusFlow = addPunchesLiveData.asFlow()

        // combine waits for both lists, then re-evaluates on any change; an ENQUEUED offline job
        // plus a RUNNING add job yields true.
        return offlinePunchStatusFlow.combine(addPunchStatusFlow) { offlinePunches, addPunches ->
            val workInfos = offlinePunches
                ?.plus(addPunches)
            // Syncing is in progress while any punch worker is running
            val activeWorkInfo = workInfos?.find { workInfo -> workInfo.state.name == "RUNNING" }

            activeWorkInfo != null
        }
    }
}
