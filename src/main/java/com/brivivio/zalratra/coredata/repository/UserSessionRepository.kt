package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.authenticationapi.domain.model.UserAuthenticationStatus
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import kotlinx.coroutines.flow.Flow

/**
 * Holds state information for the current logged in user.
 */
interface UserSessionRepository {
    /**
     * Nullable element type, unlike userChangedFlow, so collectors must handle the state with no
     * session.
     */
    fun getUserSessionFlow(): Flow<UserSessionEntity?>

    /**
     * Check if the current access token is expired.
     */
    suspend fun isAuthTokenExpired(): Boolean

    /**
     * Listen for changes when a new user session is stored.
     */
    fun getUserChangedFlow(): Flow<UserSessionEntity>

    /**
     * @return current user session.
     */
    suspend fun getUserSession(): UserSessionEntity?

    /**
     * Store new user session.
     */
    suspend fun setUserSession(userSession: UserSessionEntity?)

    /**
     * @param isManualAction - whether the user performed the logout manually.
     */
    suspend fun logoutUser(isManualAction: Boolean = false, message: LoginMessage? = null)

    /**
     * Set Terms And Conditions as completed.
     */
    suspend fun approveTermsAndCondition()

    val userAuthenticationStatus: Flow<UserAuthenticationStatus>

    /**
     * Emits only the two UserSessionAnalyticsEvent values, SessionTimeout and TokenRefreshed.
     */
    val analyticsEventFlow: Flow<UserSessionAnalyticsEvent>

    /**
     * Returns the current user session or throws if there is none.
     */
    @Deprecated(
        message = "Use nullable `getUserSession()` instead and handle null state.",
        replaceWith = ReplaceWith("getUserSession()"),
    )
    /**
     * Callers switching to getUserSession() must handle the null result that this method turns
     * into an exception.
     */
    suspend fun getUserSessionOrThrow(): UserSessionEntity

    /**
     * Refresh the user session regardless of the access token's expiry.
     */
    suspend fun forceRefreshUserSession(): Result<RefreshUserSessionResponse?>

    /**
     * Refresh the user session if needed.
     */
    suspend fun refreshUserSessionIfNeeded(): Result<RefreshUserSessionResponse?>
}
