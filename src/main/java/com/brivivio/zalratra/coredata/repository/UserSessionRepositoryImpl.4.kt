package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import com.brivivio.zalratra.authenticationapi.domain.model.UserAuthenticationStatus
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.parseMixedUTCToMillis
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.remote.error.ApiDataErrorResult
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class UserSessionRepositoryImpl(
    private val coroutineScope: CoroutineScope,
    private val timeProvider: TimeProvider,
    private val loggedInEventBus: LoggedInEventBus,
    private val forceUpgradeApi: Lazy<ForceUpgradeApi>,
    private val _userAuthenticationStatus: MutableStateFlow<UserAuthenticationStatus>,
) : UserSessionRepository {

    private var isInForceUpgradeState: Boolean = false

    override suspend fun isAuthTokenExpired(): Boolean {
        val tokenExpiration = getUserSession()?.tokenExpiration
            ?: return false // no saved session counts as not expired.

        val tokenExpirationMillis = parseMixedUTCToMillis(tokenExpiration)
            ?: return true // an unparsable expiration counts as expired.

        // treat the token as expired 5 minutes before its actual expiration.
        val willExpireAtMillis: Long =
            tokenExpirationMillis - 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
        // Five minutes is 300,000 ms, so an expiration of 1,000,000 ms counts as expired once now
        // passes 700,000 ms; the strict "<" keeps it valid at exactly 700,000.
        return willExpireAtMillis < timeProvider.now()
    }

    private fun getInitialUserAuthenticationStatus() {
        coroutineScope.launch {
            val userSessionEntity = getUserSession()
            val userAuthenticationStatus = if (userSessionEntity?.isUserLoggedIn == true) {
                UserAuthenticationStatus.LoggedIn
            } else {
                UserAuthenticationStatus.LoggedOut()
            }
            // This is set inside a launched coroutine, so the flow keeps its injected starting
            // value until the stored session has been read.
            _userAuthenticationStatus.value = userAuthenticationStatus
        }
    }

    private fun collectUserLoggedInEvent() {
        // Every logged-in event sets LoggedIn; nothing in this collector moves the status back to
        // LoggedOut.
        loggedInEventBus.loggedInEvent
            .onEach { _userAuthenticationStatus.value = UserAuthenticationStatus.LoggedIn }
            .launchIn(coroutineScope)
    }

    private suspend fun updateSessionData(sessionData: UserSessionEntity) {
        val oldSessionData = getUserSession() ?: return // no saved session to update.
        // The login flag and login timestamp come from the stored session, so a refresh never logs
        // the user out or resets the login time.
        val newUserSession = sessionData.copy(
            isUserLoggedIn = oldSessionData.isUserLoggedIn,
            loginTimestamp = oldSessionData.loginTimestamp,
        )
        setUserSession(newUserSession)
    }


    private suspend fun refreshTokenApiCall(): RefreshUserSessionResponse {
        // In force-upgrade state no session is read and no refresh call is made; the caller gets
        // isForceUpdate instead.
        if (isInForceUpgradeState) {
            // The Lazy is first resolved here, so ForceUpgradeApi is only created when a force
            // upgrade is actually needed.
            forceUpgradeApi.value.setForceUpgradeNeeded()
            return RefreshUserSessionResponse(isForceUpdate = true)
        }

        val userSession = getUserSession()
        if (userSession == null) {
            // There is no session to take a user id from, so "-/-" stands in for it.
            Logger.warning(
                message = "[Token] - [refreshTokenApiCall] no user session is saved",
                category = LogCategory.RefreshToken,
                attributes = listOf(
                    LogAttribute.UserId(
                        mapOf(
                            "userId" to "-/-",
                        ),
                    ),
                ),
            )
            throw ApiDataErrorResult(
                "[Token] - [refreshTokenApiCall] no user session is saved",
                "user_session_is_null",
            )
        } else {
            val userIdLoggerAttribute = getUserSessionIdLoggerAttribute()
            Logger.info(
                message = "[Token] - [refreshTokenApiCall] make API call mode=refresh_token",
                category = LogCategory.RefreshToken,
                attributes = listOf(userIdLoggerAttribute),
            )
            val refreshToken = userSession.refreshToken
            // A blank refresh token fails here instead of being sent to either refresh call.
            if (refreshToken.isNotBlank()) {
                val refreshLiteSettings = userSession.refreshLiteSettings
                // With refresh lite enabled the lite refresh is used, otherwise the full one.
                return if (refreshLiteSettings?.refreshLiteEnabled == true) {
                    refreshTokenLite(
                        userSession,
                        refreshToken,
                        refreshLiteSettings,
                    )
                } else {
                    refreshTokenFull(
                        refreshToken = refreshToken,
                        userSession = userSession,
                    )
                }
            } else {
                throw ApiDataErrorResult(
                    "[Token] - [refreshTokenApiCall] refresh token is blank",
                    "refreshToken_is_blank",
                )
            }
        }
    }
}
