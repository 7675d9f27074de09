/*
 * Decides whether OkHttp should retry a request that got a 401, and builds that retry. It
 * refreshes the user session and re-injects authorization headers. `authenticate` limits and
 * spaces retries with the refresh-token retry policy, counting the chain of prior responses. It
 * reads the request's auth scheme and opt-out flag from request tags or from the Retrofit method's
 * `Endpoint` annotation. A 401 from the refresh endpoint itself logs the user out. The two builder
 * extensions at the end set the tags that `authenticate` reads.
 */
package com.brivivio.zalratra.coredata.api

import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.retry.RetryPolicyBehaviour
import com.brivivio.zalratra.coredata.api.tracing.addAttemptNumberTag
import com.brivivio.zalratra.coredata.repository.RefreshTokenException
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.utils.toRefreshTokenError
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Invocation

class RefreshTokenAuthenticator(
    private val userSessionRepository: UserSessionRepository,
    private val apiAuthorization: ApiAuthorization,
) : Authenticator {

    /**
     * Counts this response plus every `priorResponse` behind it, so the first 401 yields 1 and a
     * 401 on the first retry yields 2.
     */
    private fun Response.getResponseCount(): Int {
        return generateSequence(this) { it.priorResponse }.count()
    }

    /**
     * Runs on OkHttp's calling thread and blocks it for the delay and the refresh; returning null
     * gives up and hands the 401 to the caller.
     */
    override fun authenticate(route: Route?, response: Response): Request? = runBlocking {
        userSessionRepository.getUserSession() ?: return@runBlocking null

        if (!canRetryForAttempt(response.getResponseCount())) {
            return@runBlocking null
        }
        // The delay is indexed from zero, so the first 401 (count 1) waits for policy attempt 0.
        delay(delayFor(response.getResponseCount() - 1))

        // Retrofit tags each request with its `Invocation`, which gives access to the interface
        // method's annotations.
        val invocation = response.request.tag(Invocation::class.java)
        val retrofitEndPoint = invocation?.method()?.annotations
            ?.filterIsInstance<Endpoint>()
            ?.firstOrNull()

        // Request tag wins over the endpoint annotation; no auth info means Auth.None
        val endPointAuth: Auth = response.request.tag(Auth::class.java) ?: retrofitEndPoint?.auth ?: Auth.None
        val noRetryOnUnauthorized: NoRetryOnUnauthorized? = response.request
            .tag(NoRetryOnUnauthorized::class.java)

        Logger.info("[Token] - [RefreshTokenAuthenticator::authenticate]::[url: ${response.request.url}]", LogCategory.RefreshToken)

        // Requests that opted out, or that carry no auth, get no retry.
        if (noRetryOnUnauthorized != null || endPointAuth == Auth.None) return@runBlocking null

        if (retrofitEndPoint?.type == EndpointType.Login) {
            Logger.warning("[Token] - [RefreshTokenAuthenticator::authenticate]::[EndpointType.Login got 401 -> invalid credentials on login screen]", LogCategory.RefreshToken)
            return@runBlocking null
        }

        // Refresh failures do not stop the retry; the request is rebuilt with whatever credentials
        // `inject` then supplies.
        if (retrofitEndPoint?.type != EndpointType.RefreshToken) {
            refreshToken()
        } else {
            // A 401 from the refresh endpoint itself means the session cannot be renewed
            Logger.warning("[Token] - [RefreshTokenAuthenticator]::[authenticate]::[EndpointType.RefreshToken got 401 for [${userSessionRepository.getUserSession()?.companyCode}/${userSessionRepository.getUserSession()?.employeeId}] -> Logout the user if not already logged out]", LogCategory.RefreshToken,
                listOf(LogAttribute.UserId(mapOf("userId" to "${userSessionRepository.getUserSession()?.companyCode}/${userSessionRepository.getUserSession()?.employeeId}"))))
            // `string()` consumes the response body to pull the error out for the logout message.
            userSessionRepository.logoutUser(
                message = LoginMessage.AuthError(response.body
                    ?.string()
                    .toRefreshTokenError()),
            )
            return@runBlocking null
        }

        // Copied into a map keyed by header name, so repeated header names keep only their last
        // value.
        val headers = response.request.headers
        val headersMap = mutableMapOf<String, String>()
        for (pair in headers) {
            headersMap[pair.first] = pair.second
        }

        try {
            // Overwrites the auth header(s) with the current credentials for this endpoint's
            // scheme; any failure abandons the retry.
            apiAuthorization.inject(endPointAuth) { header, value -> headersMap[header] = value }
        } catch (e: Exception) {
            return@runBlocking null
        }

        // The retry is tagged with the next attempt number, e.g. 2 after the first 401.
        response.request
            .addAttemptNumberTag(response.getResponseCount() + 1L)
            .newBuilder()
            .headers(headersMap.toHeaders())
            .build()
    }

    /**
     * Errors are only logged, both a failed `Result` and a thrown exception, so the caller always
     * continues.
     */
    private suspend fun refreshToken() {
        try {
            Logger.info("RefreshTokenAuthenticator#refreshToken, forceRefreshUserSession", LogCategory.RefreshToken)
            userSessionRepository.forceRefreshUserSession()
                .onFailure { e ->
                    Logger.info("RefreshTokenAuthenticator#refreshToken, onFailure: $e", LogCategory.RefreshToken)
                }
        } catch (e: Exception) {
            Logger.logThrowable(RefreshTokenException("[Token] - [RefreshTokenAuthenticator]::[refreshToken]::[failed to refresh access token: $e]"), LogCategory.RefreshToken, listOf(LogAttribute.UserId(mapOf("userId" to "${userSessionRepository.getUserSession()?.companyCode}/${userSessionRepository.getUserSession()?.employeeId}"))))
        }
    }

    /**
     * Delegates to the shared refresh-token retry policy and logs the chosen wait.
     */
    private fun delayFor(attempt: Int): Long {
        val delay = RetryPolicyBehaviour.Defaults.refreshToken.delayFor(attempt = attempt.toLong())
        Logger.debug("RefreshTokenAuthenticator#delayFor, attempt: $attempt, delay: $delay", LogCategory.RefreshToken)
        return delay
    }

    private fun canRetryForAttempt(attempt: Int): Boolean =
        RetryPolicyBehaviour.Defaults.refreshToken.canRetryForAttempt(attempt.toLong())
}

/**
 * Marks a request so that `authenticate` returns null on a 401 instead of refreshing.
 */
fun Request.Builder.noRetryOnUnauthorized(): Request.Builder =
    tag(NoRetryOnUnauthorized::class.java, NoRetryOnUnauthorized)

/**
 * Sets the auth scheme for one request; this tag takes precedence over the endpoint annotation.
 */
fun Request.Builder.authorization(auth: Auth): Request.Builder =
    tag(Auth::class.java, auth)
