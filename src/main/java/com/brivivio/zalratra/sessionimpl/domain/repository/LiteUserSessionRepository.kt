/*
 * Declares the session store that each use case below delegates to. It covers a one-shot read, two
 * observable session flows, replacing the session, logging out, and two refresh operations whose
 * outcome comes back as a Result.
 */
package com.brivivio.zalratra.sessionimpl.domain.repository

import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.session.domain.model.RefreshUserSessionResponse
import com.brivivio.zalratra.session.domain.model.UserSession
import kotlinx.coroutines.flow.Flow

interface LiteUserSessionRepository {
    suspend fun getUserSession(): UserSession?
    val userSessionFlow: Flow<UserSession?>
    val userChangedFlow: Flow<UserSession?>

    suspend fun setUserSession(userSession: UserSession?)
    /**
     * Both parameters have defaults, so logoutUser() may be called with no arguments, and a null
     * message is accepted.
     */
    suspend fun logoutUser(
        isManualAction: Boolean = false,
        message: LoginMessage? = null
    )
    /**
     * Success or failure is carried in the returned Result, so callers must inspect it.
     */
    suspend fun forceRefreshUserSession(): Result<RefreshUserSessionResponse>
    suspend fun refreshUserSessionIfNeeded(): Result<RefreshUserSessionResponse>
}
