/*
 * Sends locally queued offline punches to the server as a background WorkManager job and removes
 * them from the queue. doWork loads the stored requests of the offline punch type, decodes each
 * JSON value into punch workflow state and submits every decoded punch in one batch call. On
 * success it deletes the sent entries, refreshes state, emits a success event and records the sync
 * time. A retryable failure keeps the entries and asks WorkManager to run again; any other failure
 * deletes them and emits a failure event.
 */
package com.brivivio.zalratra.punch.data.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.repository.ReliableRequestRepository
import com.brivivio.zalratra.coredata.repository.ReliableRequestWorker
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.punch.data.model.PunchWorkflowStateData
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import kotlinx.coroutines.delay
import java.lang.reflect.ParameterizedType
import kotlin.time.Duration.Companion.seconds

class OfflinePunchReliableRequestWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val injector: Injector
) : ReliableRequestWorker(context, workerParameters) {

    /**
     * Resolved from the injector's global scope on first use, so the lookup happens inside doWork
     * rather than at construction.
     */
    private val reliableRequestRepository: ReliableRequestRepository by lazy {
        injector.globalScope.get()
    }

    val punchRepository: PunchRepository by lazy {
        injector.globalScope.get()
    }

    private val apiEnvironmentRepository: ApiEnvironmentRepository by lazy {
        injector.globalScope.get()
    }

    override suspend fun doWork(): Result {
        Logger.debug("OfflinePunchReliableRequestWorker#doWork", LogCategory.Punch)
        val punches = reliableRequestRepository.getAllByType(type = "TYPE_OFFLINE_PUNCH")

        // Add artificial delay
        if (apiEnvironmentRepository.selectedApiEnvironment.level <= ApiEnvironment.BronzeApiEnvironment.level) {
            delay(5.seconds)
        }

        val offlinePunches = punches
            .mapNotNull { entity ->
                val decode = try {
                    // Reads the generic argument of an anonymous TypeToken subclass so the Moshi
                    // adapter is built for the full parameterized type; this is recomputed for
                    // each entity.
                    val type = (object : TypeToken<PunchWorkflowStateData>() {}.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments.first()
                    moshiAdapter<PunchWorkflowStateData>(type).fromJson(entity.value)
                } catch (e: Exception) {
                    // An entry that fails to decode is logged and dropped from the batch; its id
                    // is never passed to deleteByIds, so it stays stored.
                    Logger.error(throwable = e, category = LogCategory.General)
                    null
                }
                decode?.let { OfflinePunchData(entity.id, entity.employeeId, it) }
            }

        // Also reached when every stored entry failed to decode, so the job succeeds without a
        // network call.
        if (offlinePunches.isEmpty()) {
            Logger.debug("OfflinePunchReliableRequestWorker#doWork: Empty", LogCategory.Punch)
            return Result.success()
        }

        // Collected before the call so every outcome event names the same employees; duplicates
        // remain when one employee has several queued punches.
        val employeeIds = offlinePunches.map { it.employeeId }
        val result = apiCall {
            // One call carries all decoded punches, so its single outcome applies to the whole
            // batch.
            punchRepository.executeOfflinePunch(offlinePunches.map { it.workflowStateData })
        }
        result.onSuccess {
            // Deleting only the ids that were actually sent leaves undecodable entries and any
            // entries queued during the call untouched.
            reliableRequestRepository.deleteByIds(offlinePunches.map { it.entityId })
            punchRepository.refreshEssentialStates()
            Logger.debug("OfflinePunchReliableRequestWorker#doWork: Success", LogCategory.Punch)
            punchRepository.sendOfflinePunchSuccessEvent(employeeIds)
            punchRepository.setLastOfflinePunchSync(getNow())
            return Result.success()
        }.onFailure { throwable ->
            if (throwable.shouldRetryWorker()) {
                Logger.warning(
                    "OfflinePunchReliableRequestWorker#doWork: (Retry) ${throwable.message}",
                    LogCategory.Punch
                )
                punchRepository.sendOfflinePunchRetryEvent(affectedEmployeeIdList = employeeIds)
                // Entries are kept, so the next run reloads and resends the same punches.
                return Result.retry()
            } else {
                Logger.warning(
                    "OfflinePunchReliableRequestWorker#doWork: (Failure) ${throwable.message}",
                    LogCategory.Punch
                )
                // A non-retryable failure discards the batch, so these punches are not sent again.
                reliableRequestRepository.deleteByIds(offlinePunches.map { it.entityId })
                punchRepository.sendOfflinePunchFailureEvent(employeeIds)
                return Result.failure()
            }
        }
        return Result.failure()
    }

    /**
     * Pairs the stored entity id and employee with the decoded payload so result handling can
     * delete exactly the entries that were sent.
     */
    data class OfflinePunchData(
        val entityId: Long,
        val employeeId: String,
        val workflowStateData: PunchWorkflowStateData
    )
}
