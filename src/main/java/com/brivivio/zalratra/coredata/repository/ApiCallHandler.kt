/*
 * Performs raw GET requests through the Retrofit instance's call factory, wrapped by the Firebase
 * Performance OkHttp helper, and turns the outcome into an ApiCallResult holding the status code
 * and the body text. The blocking call runs on the IO dispatcher, and failures other than
 * cancellation become an internal-error result instead of propagating.
 */
package com.brivivio.zalratra.coredata.repository

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.ApiCallResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import timber.log.Timber

class ApiCallHandler(
    private val retrofit: Retrofit,
    private val dispatchers: Dispatchers
) {
    /**
     * Every exception except cancellation is returned as an internalError result; cancellation is
     * rethrown.
     */
    suspend fun get(url: String): ApiCallResult {
        return try {
            val request: Request = Request.Builder()
                .url(url)
                .method("GET", null)
                .build()

            // execute blocks the thread, so it runs on Dispatchers.IO, and the suspended caller
            // resumes with the result.
            return withContext(Dispatchers.IO) {
                val response: Response = FirebasePerfOkHttpClient.execute(
                    retrofit.callFactory().newCall(request)
                )

                // Any status code, including 4xx and 5xx, is returned as it is; a null body throws
                // and lands in the generic catch.
                ApiCallResult(
                    response.code,
                    response.body!!.string()
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown, not returned as a result.
            Timber.d("[ApiCallHandler]::[get]::[api call canceled]")
            throw e
        } catch (e: Exception) {
            Logger.error(e, LogCategory.Network)
            // A null exception message falls back to a fixed text.
            ApiCallResult.internalError(e.message ?: "ApiCall error")
        }
    }
}
