/*
 * Passes the URL to ApiCallHandler.get and returns its ApiCallResult unchanged, with no mapping or
 * error handling.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.model.ApiCallResult
import com.brivivio.zalratra.coredata.repository.ApiCallHandler

class HandleApiRequestUseCase(
    private val apiCallHandler: ApiCallHandler
) {
    suspend fun getRequest(url: String): ApiCallResult {
        return apiCallHandler.get(url)
    }
}
