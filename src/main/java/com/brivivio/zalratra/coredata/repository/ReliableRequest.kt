/*
 * Declares a contract that pairs a suspend request with a WorkManager worker class and a backoff
 * policy. It also lets callers begin uniquely named WorkManager chains.
 */
package com.brivivio.zalratra.coredata.repository

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkContinuation

interface ReliableRequest {
    suspend fun <
        REQUEST,
        RESPONSE,
        WORKER : ReliableRequestWorker
        > executeInternal(
        data: REQUEST,
        type: String,
        backoffPolicy: ReliableRequestBackoffPolicy = ReliableRequestBackoffPolicy.None,
        request: suspend (REQUEST) -> RESPONSE,
        requestType: Class<REQUEST>,
        workerType: Class<WORKER>,
    ): Result<RESPONSE>

    fun beginUniqueWork(
        workName: String,
        work: OneTimeWorkRequest
    ): WorkContinuation

    /**
     * Predefined values for the type argument of executeInternal.
     */
    companion object {
        const val TYPE_ADD_PUNCH = "TYPE_ADD_PUNCH"
        const val TYPE_OFFLINE_PUNCH = "TYPE_OFFLINE_PUNCH"
    }
}
