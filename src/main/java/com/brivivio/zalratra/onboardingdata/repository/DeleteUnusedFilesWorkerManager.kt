/*
 * Schedules one background run of DeleteUnusedFilesWorker through WorkManager. The run waits for a
 * connected network and a battery that is not low, and failed runs are retried with exponential
 * backoff.
 */
package com.brivivio.zalratra.onboardingdata.repository

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Operation
import androidx.work.WorkManager
import com.brivivio.zalratra.onboardingdata.worker.DeleteUnusedFilesWorker
import java.util.concurrent.TimeUnit

/**
 * This is the first retry delay. With EXPONENTIAL, WorkManager doubles it on each retry: 30, then
 * 60, then 120 minutes, up to its own cap.
 */
private const val BACKOFF_DELAY_MINUTES = 30L

class DeleteUnusedFilesWorkerManager(private val context: Context) {
    fun triggerWorker(): Operation {
        val taskDataRequest = OneTimeWorkRequestBuilder<DeleteUnusedFilesWorker>()
            .setConstraints(createWorkerConstraints())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, BACKOFF_DELAY_MINUTES, TimeUnit.MINUTES)
            .build()
        // The request is not unique work, so each call enqueues another independent run.
        return WorkManager.getInstance(context).enqueue(taskDataRequest)
    }

    @VisibleForTesting
    internal fun createWorkerConstraints(): Constraints = Constraints.Builder()
        .setRequiresBatteryNotLow(true)
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresCharging(false)
        .setRequiresStorageNotLow(false)
        .setRequiresDeviceIdle(false)
        .build()
}
