/*
 * Helpers for session handling: one cancels OkHttp calls that carry authentication, the other
 * builds a session entity from a login response according to its HTTP status.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseDataDto
import com.brivivio.zalratra.coredata.model.nextgenapi.toUserSessionEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.updateSession
import java.net.HttpURLConnection
import okhttp3.Call
import okhttp3.Dispatcher

internal fun Dispatcher.cancelRunningCallsWithAuthentication() {
    (runningCalls() + queuedCalls()).forEach { call ->
        val auth = call.request().tag(Auth::class.java)
        // Calls with no Auth tag make tag() return null, which passes this check, so they are
        // cancelled as well.
        if (auth != Auth.None && auth != Auth.NextGenPublic && auth != Auth.MobileServicesPublic) {
            call.cancel()
            Logger.debug(
                "UserSessionRepositoryImpl#cancelRunningCallsWithAuthentication with url: ${call.request().url}",
                LogCategory.General
            )
        }
    }
}

internal fun LoginResponseDataDto.toUserSessionEntity(httpCode: Int, userSession: UserSessionEntity?): UserSessionEntity? {
    // For example, 206 with a null userSession yields null, as does any code other than 200 or
    // 206.
    return when (httpCode) {
        HttpURLConnection.HTTP_OK -> this.toUserSessionEntity() // Success with full details
        HttpURLConnection.HTTP_PARTIAL -> userSession?.let { this.updateSession(it) } // Partial data, merged into the existing session
        else -> null
    }
}
