package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.remote.ApiRetryPolicy
import com.brivivio.zalratra.coredata.remote.NoRetryApiRetryPolicy
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Emits the result of [block] once, as [apiCall] maps it. A failure is tried again for as long
 * as [policy] allows, after the delay it gives for that attempt.
 */
@Suppress("DEPRECATION")
fun <T> resultFlow(
    policy: ApiRetryPolicy = NoRetryApiRetryPolicy(),
    block: suspend () -> T,
): Flow<Result<T>> = flow {
    var attempt = 0L
    var result = apiCall(block)
    while (result.isFailure && policy.shouldRetry(result.exceptionOrNull()!!, attempt)) {
        attempt++
        delay(policy.calculateDelay(attempt))
        result = apiCall(block)
    }
    emit(result)
}

/**
 * Wraps every value in a success; an exception from upstream ends the flow with one failure,
 * mapped the way [apiCall] maps it.
 */
fun <T> Flow<T>.asResultFlow(): Flow<Result<T>> =
    map { Result.success(it) }
        .catch { cause -> emit(Result.failure(cause.mapToErrorResult())) }
