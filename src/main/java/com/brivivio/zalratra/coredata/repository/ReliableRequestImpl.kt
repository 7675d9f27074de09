/*
 * Runs a network request first; if it fails for offline or emergency-mode reasons, the serialized
 * request is stored in the local database and a WorkManager job is scheduled to run once
 * connected. Only those classified failures lead to storing and scheduling, which happen in
 * onExpectedException. beginUniqueWork lets callers chain more work under a unique name.
 */
package com.brivivio.zalratra.coredata.repository

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkContinuation
import androidx.work.WorkManager
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.local.database.ReliableRequestDao
import com.brivivio.zalratra.coredata.local.database.entities.ReliableRequestEntity
import com.brivivio.zalratra.coredata.remote.error.ReliableRequestEnqueuedErrorResult
import com.squareup.moshi.Moshi
import kotlin.time.toJavaDuration

class ReliableRequestImpl(
    val moshi: Moshi,
    val userSessionRepository: UserSessionRepository,
    private val reliableRequestDao: ReliableRequestDao,
    private val workManager: WorkManager,
    private val apiEnvironmentRepository: ApiEnvironmentRepository,
) : ReliableRequest {

    /**
     * Successes pass through unchanged and every failure is logged. Even when the request was
     * saved for later, the caller still receives a failure.
     */
    override suspend fun <REQUEST, RESPONSE, WORKER : ReliableRequestWorker> executeInternal(
        data: REQUEST,
        type: String,
        backoffPolicy: ReliableRequestBackoffPolicy,
        request: suspend (REQUEST) -> RESPONSE,
        requestType: Class<REQUEST>,
        workerType: Class<WORKER>,
    ): Result<RESPONSE> {
        return apiCall { request.invoke(data) }.onFailure {
            Logger.info("ReliableRequest#executeInternal: ${it.message}", LogCategory.Punch)
        }.fold(onSuccess = { Result.success(it) }) {
            // Any other error is returned as is, without being stored or scheduled.
            when {
                it.isOfflineError() || it.isInEmergencyMode() -> {
                    onExpectedException(data, type, backoffPolicy, requestType, workerType).let { throwable ->
                        Result.failure(throwable)
                    }
                }

                else -> Result.failure(it)
            }
        }
    }

    /**
     * Returns the error the caller will see rather than throwing it. A missing session gives an
     * IllegalStateException, with nothing stored or scheduled.
     */
    private suspend fun <REQUEST, WORKER : ReliableRequestWorker> onExpectedException(
        data: REQUEST,
        type: String,
        backoffPolicy: ReliableRequestBackoffPolicy,
        requestType: Class<REQUEST>,
        workerType: Class<WORKER>,
    ): Throwable {
        val environmentUrl = apiEnvironmentRepository.selectedApiEnvironment.environmentName
        val session = userSessionRepository.getUserSession()
            ?: return IllegalStateException("Cannot read getUserSession")

        // Serializes through the runtime class passed in, because the generic REQUEST type is
        // erased here.
        val value = moshi.adapter(requestType).toJson(data)

        reliableRequestDao.insert(
            ReliableRequestEntity(
                value = value,
                type = type,
                environmentUrl = environmentUrl,
                companyCode = session.companyCode,
                employeeId = session.employeeId,
            ),
        )

        // The unique name is the worker class name, and REPLACE cancels any pending job of that
        // name, so each worker type has one scheduled job at a time. Rows inserted earlier stay in
        // the database.
        workManager.enqueueUniqueWork(
            workerType.name,
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(workerType)
                .addTag(workerType.name)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                )
                .apply {
                    // Linear(10s) gives retry waits of about 10s, 20s and 30s, while
                    // Exponential(10s) gives about 10s, 20s and 40s. None keeps WorkManager's
                    // default backoff.
                    when (backoffPolicy) {
                        is ReliableRequestBackoffPolicy.Exponential -> {
                            setBackoffCriteria(
                                BackoffPolicy.EXPONENTIAL,
                                backoffPolicy.delayIncrement.toJavaDuration(),
                            )
                        }

                        is ReliableRequestBackoffPolicy.Linear -> {
                            setBackoffCriteria(
                                BackoffPolicy.LINEAR,
                                backoffPolicy.delay.toJavaDuration(),
                            )
                        }

                        else -> {}
                    }
                }.build(),
        )

        return ReliableRequestEnqueuedErrorResult
    }

    /**
     * APPEND_OR_REPLACE queues this after unfinished work of the same name, and starts a new chain
     * if that work failed or was cancelled.
     */
    override fun beginUniqueWork(workName: String, work: OneTimeWorkRequest): WorkContinuation {
        return workManager.beginUniqueWork(workName, ExistingWorkPolicy.APPEND_OR_REPLACE, work)
    }
}
