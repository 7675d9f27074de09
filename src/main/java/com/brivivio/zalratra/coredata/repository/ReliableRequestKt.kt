/*
 * Reified entry point that captures the request and worker classes at the call site and passes
 * them to executeInternal.
 */
@file:JvmName("ReliableRequestKt")

package com.brivivio.zalratra.coredata.repository

@Suppress("LongParameterList")
suspend inline fun <reified REQUEST : Any, RESPONSE, reified WORKER : ReliableRequestWorker> ReliableRequest.execute(
    data: REQUEST,
    type: String,
    backoffPolicy: ReliableRequestBackoffPolicy = ReliableRequestBackoffPolicy.None,
    noinline request: suspend (REQUEST) -> RESPONSE,
): Result<RESPONSE> {
    return executeInternal(
        data,
        type,
        backoffPolicy,
        request = request,
        requestType = REQUEST::class.java,
        workerType = WORKER::class.java,
    )
}
