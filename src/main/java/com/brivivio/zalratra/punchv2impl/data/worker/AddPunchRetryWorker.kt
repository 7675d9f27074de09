/*
 * Retries pending punch requests in the background through WorkManager. doWork checks that a user
 * is logged in and loads pending punches from the repository. It splits them into online punches
 * that have not expired, offline punches, and expired online punches. Expired punches that cannot
 * be converted are deleted. Converted ones are sent as Disconnected in the same batch as the
 * offline punches, while each unexpired online punch is sent in its own parallel job. The results
 * of the jobs are merged into one outcome, which is reported as an event and returned as the
 * WorkManager Result, so retries use the backoff set in create().
 */
package com.brivivio.zalratra.punchv2impl.data.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punchv2.domain.model.PunchSenderV2Event
import com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchv2impl.data.database.entity.addAttempt
import com.brivivio.zalratra.punchv2impl.data.database.entity.isSimplePunch
import com.brivivio.zalratra.punchv2impl.data.database.entity.withRequestType
import com.brivivio.zalratra.punchv2impl.data.remote.isDeviceDisconnected
import com.brivivio.zalratra.punchv2impl.data.remote.isInEmergencyMode
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchWorkerRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import java.time.Duration
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class AddPunchRetryWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {

    private val repository: AddPunchWorkerRepository by inject()
    private val getUserSessionUseCase: GetUserSessionUseCase by inject()
    private val timeProvider: TimeProvider by inject()

    override suspend fun doWork(): Result {
        // A missing session or a null or false login flag ends the run with failure, so
        // WorkManager will not retry this request.
        getUserSessionUseCase()?.isUserLoggedIn
            ?.takeIf { it } ?: return Result.failure()

        Logger.info("AddPunchRetryWorker#doWork", category = LogCategory.PunchV2)

        val unsentPunches = repository.getPendingPunches()

        if (unsentPunches.isEmpty()) {
            return Result.success()
        }

        // Only online punches are checked for expiry below; offline punches go to the batch send
        // whatever their expiresAt is.
        val (online, offline) = unsentPunches.partition { it.metadata.type == LocalPunchType.Online }
        val (unexpired, expired) = online.partition {
            // Because the test is >=, a punch expiring exactly at now() still counts as unexpired.
            // now() is read once per element.
            it.metadata.expiresAt >= timeProvider.now()
        }
        // An expired online punch is kept only if it is both offline-convertible and simple; any
        // other expired punch is dropped.
        val (offlineConvertible, nonOfflineConvertible) = expired.partition {
            it.metadata.isOfflineConvertible && it.isSimplePunch()
        }

        if (nonOfflineConvertible.isNotEmpty()) {
            Logger.info(
                "AddPunchRetryWorker#removeExpired: ${nonOfflineConvertible.size}",
                category = LogCategory.PunchV2
            )
            // Removal happens before any sending, and only one Skipped event is sent however many
            // punches are dropped. A final outcome event still follows.
            repository.removePunches(nonOfflineConvertible)
            repository.sendPunchWorkerEvent(PunchSenderV2Event.Skipped)
        }

        if (offlineConvertible.isNotEmpty()) {
            Logger.info(
                "AddPunchRetryWorker#convert to Disconnected: ${offlineConvertible.size}",
                category = LogCategory.PunchV2
            )
        }

        return coroutineScope {
            Logger.info(
                "AddPunchRetryWorker#sendingPunches: ${unexpired.size + offline.size + offlineConvertible.size}",
                category = LogCategory.PunchV2
            )
            // The jobs list always holds at least one job, the offline batch, so awaitAll returns
            // a non-empty list.
            val jobs = unexpired.map { entity ->
                async { submitOnlinePunch(entity) }
            } + async {
                val disconnectedPunches = offlineConvertible.map { entity ->
                    entity.withRequestType(LocalPunchType.Disconnected)
                }
                // When both lists are empty, submitOfflinePunches returns Success without calling
                // the repository.
                submitOfflinePunches(offline + disconnectedPunches)
            }
            // The outcome with the highest ordinal wins: Retry over Failure over Success
            val result = jobs.awaitAll().maxByOrNull { workerResult -> workerResult.ordinal }
            // Example: jobs returning Success, Failure and Success give Failure, so a Failed event
            // is sent and doWork returns Result.failure().
            when (result) {
                WorkerOutResult.Success -> repository.sendPunchWorkerEvent(PunchSenderV2Event.Success)
                WorkerOutResult.Failure -> repository.sendPunchWorkerEvent(PunchSenderV2Event.Failed)
                WorkerOutResult.Retry -> repository.sendPunchWorkerEvent(PunchSenderV2Event.Retry)
                else -> {}
            }
            result.toWorkerResult()
        }
    }

    /**
     * onFailure is inline, so its returns exit this function. The trailing let is reached only on
     * success.
     */
    private suspend fun submitOnlinePunch(entity: PunchRequestEntity): WorkerOutResult {
        return repository.submitOnlinePunch(entity)
            .onSuccess {
                Logger.info(
                    "AddPunchRetryWorker#submitOnlinePunch: Success",
                    category = LogCategory.PunchV2
                )
                repository.removePunch(entity)
            }
            .onFailure { error ->
                if (error.isInEmergencyMode() || error.isDeviceDisconnected()) {
                    Logger.info(
                        "AddPunchRetryWorker#submitOnlinePunch: Retry ${error.message}",
                        category = LogCategory.PunchV2
                    )
                    // The punch stays stored with one more attempt, so a later run picks it up
                    // again.
                    repository.updatePunch(entity.addAttempt())
                    return WorkerOutResult.Retry
                } else {
                    Logger.info(
                        "AddPunchRetryWorker#submitOnlinePunch: Failure ${error.message}",
                        category = LogCategory.PunchV2
                    )
                    // Any other error deletes the punch for good, so it is never retried.
                    repository.removePunch(entity)
                    return WorkerOutResult.Failure
                }
            }
            .let { WorkerOutResult.Success }
    }

    /**
     * The whole batch succeeds or fails together: one error counts for every entity in it.
     */
    private suspend fun submitOfflinePunches(entities: List<PunchRequestEntity>): WorkerOutResult {
        if (entities.isEmpty()) {
            return WorkerOutResult.Success
        }
        return repository.submitOfflinePunches(entities)
            .onSuccess {
                Logger.info(
                    "AddPunchRetryWorker#submitOfflinePunches: Success",
                    category = LogCategory.PunchV2
                )
                repository.removePunches(entities)
            }
            .onFailure { error ->
                if (error.isInEmergencyMode() || error.isDeviceDisconnected()) {
                    Logger.info(
                        "AddPunchRetryWorker#submitOfflinePunches: Retry ${error.message}",
                        category = LogCategory.PunchV2
                    )
                    // Every entity in the batch gets one more attempt and stays stored for the
                    // next run.
                    repository.updatePunches(entities.map { it.addAttempt() })
                    return WorkerOutResult.Retry
                } else {
                    Logger.info(
                        "AddPunchRetryWorker#submitOfflinePunches: Failure ${error.message}",
                        category = LogCategory.PunchV2
                    )
                    repository.removePunches(entities)
                    return WorkerOutResult.Failure
                }
            }.let { WorkerOutResult.Success }
    }

    /**
     * A null outcome is mapped to failure.
     */
    private fun WorkerOutResult?.toWorkerResult(): Result = when (this) {
        WorkerOutResult.Success -> Result.success()
        WorkerOutResult.Retry -> Result.retry()
        else -> Result.failure()
    }

    /**
     * The order of declaration sets the ordinals used for priority in doWork; reordering these
     * entries changes which outcome wins.
     */
    private enum class WorkerOutResult {
        Success,
        Failure,
        Retry
    }

    companion object {
        /**
         * The work runs only with a connected network. Result.retry() reschedules it with
         * exponential backoff starting at 18 seconds, and the tag lets callers find or cancel it.
         */
        fun create(): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<AddPunchRetryWorker>()
                .setConstraints(
                    Constraints(NetworkType.CONNECTED)
                ).setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    Duration.ofSeconds(18)
                )
                .addTag("punch_worker_tag_retry")
                .build()
    }
}
