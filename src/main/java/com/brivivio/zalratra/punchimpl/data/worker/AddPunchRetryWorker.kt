/*
 * Sends locally stored punches that are still pending to the backend as a WorkManager job, and
 * runs again with backoff when a send fails for a reason worth retrying. doWork first requires a
 * logged-in session, then loads every pending punch and sorts it by type and expiry. Expired
 * online punches are either deleted or, if allowed, sent again with the offline ones. Each fresh
 * online punch is sent in its own coroutine, while every offline punch goes in one batch. Each
 * send result updates the database, and the worst outcome decides the event sent and the
 * WorkManager Result.
 */
package com.brivivio.zalratra.punchimpl.data.worker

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
import com.brivivio.zalratra.punch.domain.model.PunchSenderLegacyEvent
import com.brivivio.zalratra.punchimpl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchimpl.data.database.entity.addAttempt
import com.brivivio.zalratra.punchimpl.data.database.entity.isSimplePunch
import com.brivivio.zalratra.punchimpl.data.database.entity.withRequestType
import com.brivivio.zalratra.punchimpl.data.remote.isDeviceDisconnected
import com.brivivio.zalratra.punchimpl.data.remote.isInEmergencyMode
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchWorkerRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import java.time.Duration
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class AddPunchRetryWorker(
    context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters), KoinComponent {

    /**
     * These three dependencies come from Koin through `by inject()`, so each is resolved lazily on
     * first use inside doWork rather than when WorkManager builds the worker.
     */
    private val getUserSessionUseCase: GetUserSessionUseCase by inject()
    private val timeProvider: TimeProvider by inject()
    private val repository: AddPunchWorkerRepository by inject()


    /**
     * Declaration order is significant: doWork takes the value with the highest ordinal, so Retry
     * outranks Failure, which outranks Success. Reordering these constants changes which outcome a
     * mixed run reports.
     */
    enum class WorkerOutResult {
        Success,
        Failure,
        Retry,
    }


    /**
     * Called On Start Punch Work Request or each -Retry time-.
     */
    override suspend fun doWork(): Result {
        // A null session and a logged-out session both end the work with failure, so WorkManager
        // does not reschedule it and no punch is touched.
        getUserSessionUseCase()
            ?.takeIf { it.isUserLoggedIn }
            ?: run {
                // No logged-in user: fail without retrying
                return Result.failure()
            }

        Logger.info("AddPunchRetryWorker#doWork", LogCategory.Punch)

        val allPendings = repository.getPendingPunches()
        // Nothing to send
        if (allPendings.isEmpty()) return Result.success()

        // [LocalPunchType.Online] types
        val onlinePendings = mutableListOf<PunchRequestEntity>()
        // All other types
        val offlinePendings = mutableListOf<PunchRequestEntity>()

        // Any type other than Online, including Disconnected, is treated as offline and sent in
        // the batch.
        allPendings.forEach { punch ->
            if (punch.metadata.type == LocalPunchType.Online) {
                onlinePendings.add(punch)
            } else {
                offlinePendings.add(punch)
            }
        }

        val onlineToRemove = mutableListOf<PunchRequestEntity>()
        // Expired punches that are sent again as [LocalPunchType.Disconnected]
        val onlineToConvert = mutableListOf<PunchRequestEntity>()
        val onlineToSend = mutableListOf<PunchRequestEntity>()

        // Split Expired from notExpired punches, and expired ones into removable and convertible
        onlinePendings.forEach { punch ->
            val metadata = punch.metadata
            // The comparison is strict, so a punch whose expiresAt equals the current time is
            // still sent online.
            if (metadata.expiresAt < timeProvider.now()) {
                // Both conditions must hold for conversion. An expired punch that is convertible
                // but not simple is deleted like any other expired one.
                if (metadata.isOfflineConvertible && punch.isSimplePunch()) {
                    onlineToConvert.add(punch)
                } else {
                    onlineToRemove.add(punch)
                }
            } else {
                onlineToSend.add(punch)
            }
        }

        if (onlineToRemove.isNotEmpty()) {
            Logger.info("AddPunchRetryWorker#removeExpired: ${onlineToRemove.size}", LogCategory.Punch)
            // Expired, non-convertible punches are deleted before any network call. A single
            // Skipped event is sent however many punches were removed.
            repository.removePunches(onlineToRemove)
            repository.sendPunchWorkerEvent(PunchSenderLegacyEvent.Skipped)
        }

        if (onlineToConvert.isNotEmpty()) {
            Logger.info("AddPunchRetryWorker#convert to Disconnected: ${onlineToConvert.size}", LogCategory.Punch)
        }

        // coroutineScope returns only after every async child finishes. If one child throws, its
        // siblings are cancelled and the exception escapes doWork.
        return coroutineScope {
            Logger.info(
                "AddPunchRetryWorker#sendingPunches: ${onlineToSend.size + offlinePendings.size + onlineToConvert.size}",
                LogCategory.Punch,
            )

            // There is one deferred per fresh online punch plus exactly one for the offline batch.
            // For example, two fresh online, one offline and one convertible punch give three
            // deferreds, and the batch holds two punches, the converted one re-typed as
            // Disconnected.
            val result = onlineToSend.map { punch -> async { submitOnlinePunch(punch) } } +
                    async { submitOfflinePunches(offlinePendings + onlineToConvert.map { punch -> punch.withRequestType(LocalPunchType.Disconnected) }) }
            // Because the offline deferred is always present, the list is never empty and
            // maxByOrNull never yields null here. For example, [Success, Failure, Retry] reduces
            // to Retry and [Success, Failure] to Failure. If every online punch was expired and
            // removed, the empty batch reports Success.
            result
                .awaitAll()
                .maxByOrNull { r -> r.ordinal }
                .also { result ->
                    when (result) {
                        WorkerOutResult.Success -> repository.sendPunchWorkerEvent(PunchSenderLegacyEvent.Success)
                        WorkerOutResult.Failure -> repository.sendPunchWorkerEvent(PunchSenderLegacyEvent.Failed)
                        WorkerOutResult.Retry -> repository.sendPunchWorkerEvent(PunchSenderLegacyEvent.Retry)
                        null -> Unit
                    }
                }
                .toWorkerResult()
        }
    }


    /**
     * Process one punch and send it to do the request.
     * Will remove the Punch from Database when no require a retry.
     *
     * For requiring a retry, will increase the attemptCount and put it again on Database.
     */
    private suspend fun submitOnlinePunch(
        punchEntity: PunchRequestEntity,
    ): WorkerOutResult {
        // fold is inline, so the returns inside its lambdas leave submitOnlinePunch directly. Only
        // emergency-mode or disconnected errors keep the punch; any other error deletes it for
        // good.
        return repository
            .submitOnlinePunch(punchEntity)
            .fold(
                onSuccess = {
                    Logger.info("AddPunchRetryWorker#submitOnlinePunch: Success", LogCategory.Punch)
                    repository.removePunch(punchEntity)
                    return WorkerOutResult.Success
                },
                onFailure = { exception ->
                    return if (exception.isInEmergencyMode() || exception.isDeviceDisconnected()) {
                        Logger.info("AddPunchRetryWorker#submitOnlinePunch: Retry ${exception.message}", LogCategory.Punch)
                        // The punch stays pending with one more attempt recorded, so the next run
                        // picks it up again.
                        repository.updatePunch(punchEntity.addAttempt())
                        WorkerOutResult.Retry
                    } else {
                        Logger.info("AddPunchRetryWorker#submitOnlinePunch: Failure ${exception.message}", LogCategory.Punch)
                        repository.removePunch(punchEntity)
                        WorkerOutResult.Failure
                    }
                },
            )
    }


    /**
     * Process a list of punches offline and do the request.
     * Will remove all punches from Database when no require a retry.
     *
     * For requiring a retry, will increase the attemptCount and put again on Database.
     */
    private suspend fun submitOfflinePunches(
        punchEntities: List<PunchRequestEntity>,
    ): WorkerOutResult {
        // An empty batch skips the network call and reports Success, the lowest rank, so it never
        // worsens the combined result.
        if (punchEntities.isEmpty()) return WorkerOutResult.Success
        return repository
            .submitOfflinePunches(punchEntities)
            .fold(
                onSuccess = {
                    Logger.info("AddPunchRetryWorker#submitOfflinePunches: Success", LogCategory.Punch)
                    repository.removePunches(punchEntities)
                    return WorkerOutResult.Success
                },
                onFailure = { exception ->
                    return if (exception.isInEmergencyMode() || exception.isDeviceDisconnected()) {
                        Logger.info("AddPunchRetryWorker#submitOfflinePunches: Retry ${exception.message}", LogCategory.Punch)
                        // The whole batch shares one outcome, so every punch in it gets its
                        // attempt count raised together.
                        val punches = punchEntities.map { punch -> punch.addAttempt() }
                        repository.updatePunches(punches)
                        WorkerOutResult.Retry
                    } else {
                        Logger.info("AddPunchRetryWorker#submitOfflinePunches: Failure ${exception.message}", LogCategory.Punch)
                        // A non-retryable batch error drops every punch in the batch, including
                        // online punches that were converted.
                        repository.removePunches(punchEntities)
                        WorkerOutResult.Failure
                    }
                },
            )
    }


    /**
     * This maps the combined outcome to WorkManager's Result. null, which occurs only if no result
     * was produced, is treated as failure.
     */
    private fun WorkerOutResult?.toWorkerResult(): Result {
        return when (this) {
            WorkerOutResult.Success -> Result.success()
            WorkerOutResult.Retry -> Result.retry()
            WorkerOutResult.Failure, null -> Result.failure()
        }
    }


    companion object {

        /**
         * Enqueueing this request runs the worker only while a network is connected. After
         * Result.retry() WorkManager waits with exponentially growing delays starting at 18
         * seconds, roughly 18, 36, then 72 seconds, within WorkManager's own limits. The tag lets
         * callers find or cancel this work by name.
         */
        fun create(): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<AddPunchRetryWorker>()
                // The work will only run when connection is available
                .setConstraints(
                    Constraints(requiredNetworkType = NetworkType.CONNECTED),
                )
                // The work will only retry when it returns [WorkerOutResult.Retry]
                .setBackoffCriteria(
                    backoffPolicy = BackoffPolicy.EXPONENTIAL,
                    duration = Duration.ofSeconds(18),
                )
                .addTag("punch_worker_tag_retry")
                .build()
        }
    }
}
