/*
 * Sends queued online punches: each stored TYPE_ADD_PUNCH request is decoded, those no more than
 * five minutes old are submitted in parallel through executeAddPunch, and older ones are moved to
 * the offline queue or dropped, depending on the mobile policy. Each finished request is deleted
 * and the essential punch states refreshed. Requests whose failure asks for a retry stay stored
 * and make the whole work retry after a ten-second pause.
 */
package com.brivivio.zalratra.punch.data.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.local.database.entities.ReliableRequestEntity
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.repository.ReliableRequestRepository
import com.brivivio.zalratra.coredata.repository.ReliableRequestWorker
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.punch.data.model.PunchWorkflowStateData
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import java.lang.reflect.ParameterizedType
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

class AddPunchReliableRequestWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val injector: Injector
) : ReliableRequestWorker(
    context,
    workerParameters
) {
    // Resolved from the user-session scope or the global scope
    private val reliableRequestRepository: ReliableRequestRepository by lazy {
        // isAssignableFrom checks whether the repository type itself extends UserSessionScope,
        // choosing the user session scope if so and the global scope otherwise; the lookup happens
        // on first use.
        val scope = if (UserSessionScope::class.java.isAssignableFrom(ReliableRequestRepository::class.java)) injector.userSessionScope else injector.globalScope
        scope.get(ReliableRequestRepository::class, null, null) as ReliableRequestRepository
    }
    private val punchRepository: PunchRepository by lazy {
        val scope = if (UserSessionScope::class.java.isAssignableFrom(PunchRepository::class.java)) injector.userSessionScope else injector.globalScope
        scope.get(PunchRepository::class, null, null) as PunchRepository
    }

    override suspend fun doWork(): Result = coroutineScope {
        val reliableRequests = reliableRequestRepository.getAllByType("TYPE_ADD_PUNCH")
        val expiredPunches = mutableListOf<ReliableRequestEntity>()

        val addPunchJobs = reliableRequests.mapNotNull { submitPunchEntity ->
            val addPunchData: PunchWorkflowStateData? = try {
                // A row that fails to decode is logged and skipped; it stays stored and does not
                // count as a retry.
                val tokenType = object : TypeToken<PunchWorkflowStateData>() {}.javaClass.genericSuperclass as ParameterizedType
                moshiAdapter<PunchWorkflowStateData>(tokenType.actualTypeArguments.first()).fromJson(submitPunchEntity.value)
            } catch (ex: Exception) {
                Logger.error(ex, LogCategory.General)
                null
            }

            addPunchData?.run {
                // Example: a punch with punchTime 12:00:00.000 is expired from 12:05:00.001 on the
                // device clock; expired rows are set aside rather than sent online.
                if (isExpiredForOnlinePunch()) {
                    expiredPunches += submitPunchEntity
                    null
                } else {
                    // Each punch runs in its own async job, so one slow punch does not hold up the
                    // others, and the expired handling below runs while they are in flight.
                    async {
                        apiCall {
                            punchRepository.executeAddPunch(addPunchData)
                        }.fold(
                            onSuccess = {
                                reliableRequestRepository.deleteById(submitPunchEntity.id)
                                punchRepository.refreshEssentialStates()
                                Logger.debug("AddPunchReliableRequestWorker#doWork: Success", LogCategory.Punch)
                                AddPunchResult.SUCCESS
                            },
                            onFailure = { ex ->
                                if (ex.shouldRetryWorker()) {
                                    // Retryable failures keep the stored row; other failures
                                    // delete it as success does, so it is not sent again.
                                    Logger.warning("AddPunchReliableRequestWorker#doWork: (Retry) ${ex.message}", LogCategory.Punch)
                                    return@async AddPunchResult.RETRY
                                }
                                Logger.warning("AddPunchReliableRequestWorker#doWork: (Failure) ${ex.message}", LogCategory.Punch)
                                reliableRequestRepository.deleteById(submitPunchEntity.id)
                                punchRepository.refreshEssentialStates()
                                return@async AddPunchResult.FAILURE_NO_RETRY
                            }
                        )
                    }
                }
            }
        }

        if (expiredPunches.isNotEmpty()) {
            Logger.debug("AddPunchReliableRequestWorker#doWork: Expired punches count:${expiredPunches.size}", LogCategory.Punch)
            // first() takes the first policy emitted by getMobilePolicy; with PunchRepositoryImpl
            // that waits until a policy has been mirrored from storage.
            val mobilePolicyResponse = punchRepository.getMobilePolicy().first()
            if (mobilePolicyResponse?.isOfflinePunchEnabled() == true) {
                // The copies keep their IDs and data and change only their type;
                // sendPendingPunches then schedules the offline sync followed by this worker.
                reliableRequestRepository.insertAll(
                    expiredPunches.map { it.copy(type = "TYPE_OFFLINE_PUNCH") }
                )
                punchRepository.sendPendingPunches()
            } else {
                // Without offline punching, the expired rows are deleted and their employee IDs
                // reported as a skipped event.
                reliableRequestRepository.deleteByIds(expiredPunches.map { it.id })
                punchRepository.sendOfflinePunchSkippedEvent(expiredPunches.map { it.employeeId })
            }
        }

        val results = addPunchJobs.awaitAll()
        // Only RETRY outcomes retry the work; FAILURE_NO_RETRY still ends in success because its
        // row is already deleted.
        if (results.any { it == AddPunchResult.RETRY }) {
            Logger.warning("AddPunchReliableRequestWorker#doWork: Retry", LogCategory.Punch)
            delay(10.seconds)
            Result.retry()
        } else {
            Logger.info("AddPunchReliableRequestWorker#doWork: Success", LogCategory.Punch)
            Result.success()
        }
    }
}

/**
 * Compares the stored punchTime plus five minutes with the device clock.
 */
private fun PunchWorkflowStateData.isExpiredForOnlinePunch(): Boolean =
    punchTime + 5.minutes.inWholeMilliseconds < System.currentTimeMillis()
