package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.authenticationapi.domain.model.AuthenticationError
import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.remote.error.ApiDataErrorResult
import com.brivivio.zalratra.coredata.utils.toRefreshTokenError
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlin.Lazy
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Response

class UserSessionRepositoryImpl(
  private val okhttpClient: Lazy<OkHttpClient>,
  private val userSessionAnalyticsEventsFlow: MutableSharedFlow<UserSessionAnalyticsEvent>
) : UserSessionRepository {

    private companion object {
        private const val TOKEN_REFRESH_ERROR_KEY = "Refresh_token_failed"
    }

  private var lastRefreshInfo: LastRefreshInfo? = null
  private var isInForceUpgradeState: Boolean = false

  /**
   * Every branch throws, so callers never resume after this call. Only HTTP and unrecognised
   * failures log the user out.
   */
  private suspend fun handleRefreshError(
      cause: Exception,
      userSession: UserSessionEntity,
  ): Nothing {
    when {
      // Connection failures are treated as the device being offline
      cause is UnknownHostException ||
          cause is SSLException ||
          cause is SocketException ||
          cause.message?.contains("failed to connect", ignoreCase = true) == true -> {
        Logger.info(
            message =
                "[Token] - [refreshTokenApiCall] failed - device is offline: $cause" +
                    "]::[${userSession.companyCode}/${userSession.employeeId}]",
            category = LogCategory.RefreshToken,
            attributes = listOf(getUserSessionIdLoggerAttribute()))
        throw ApiDataErrorResult(
            "[Token] - [refreshTokenApiCall] failed - device is offline",
            TOKEN_REFRESH_ERROR_KEY)
      }

      // The emergency branch cancels authenticated calls but keeps the user logged in and
      // lastRefreshInfo intact, unlike the HTTP and general branches below.
      cause is RefreshTokenEmergencyModeException -> {
        Logger.info(
            message =
                "[Token] - [refreshTokenApiCall] failed - BE is in emergency mode" +
                    "]::[${userSession.companyCode}/${userSession.employeeId}] ",
            category = LogCategory.RefreshToken,
            attributes = listOf(getUserSessionIdLoggerAttribute()))
        okhttpClient.value.dispatcher.cancelRunningCallsWithAuthentication()
        throw ApiDataErrorResult(
            "[Token] - [refreshTokenApiCall] failed - device is offline",
            TOKEN_REFRESH_ERROR_KEY)
      }

      else -> {
        if (cause is HttpException) {

          // The error body can be read only once, so it is kept in rawError for both the log and
          // the error mapping; it may be null when there is no response or body.
          val rawError = cause.response()?.errorBody()?.string()
          val responseCode = cause.response()?.code()

          Logger.warning(
              "[Token] - [refreshTokenApiCall] make API call mode=refresh_token HttpException ${cause.message} code: $responseCode $rawError",
              category = LogCategory.RefreshToken,
              attributes = listOf(getUserSessionIdLoggerAttribute()))

          val refreshTokenError = rawError.toRefreshTokenError()
          lastRefreshInfo = null

          okhttpClient.value.dispatcher.cancelRunningCallsWithAuthentication()

          logoutUser(
              reason =
                  LoginMessage.AuthError(authenticationError = refreshTokenError),
          )

          throw ApiDataErrorResult(
              "[Token] - [refreshTokenApiCall] error: $refreshTokenError",
              TOKEN_REFRESH_ERROR_KEY)
        } else {

          lastRefreshInfo = null
          okhttpClient.value.dispatcher.cancelRunningCallsWithAuthentication()
          logoutUser(
              reason =
                  LoginMessage.AuthError(
                      authenticationError = AuthenticationError.RefreshTokenError.General))

          throw ApiDataErrorResult(
              "[Token] - [refreshTokenApiCall] refresh token is expired",
              TOKEN_REFRESH_ERROR_KEY)
        }
      }
    }
  }

  private suspend fun throwIfEmergencyMode(response: Response<*>) {
    if (isInEmergencyMode(response)) {
      Logger.info(
          message = "[Token] - [refreshTokenApiCall] failed - BE is in emergency mode",
          category = LogCategory.RefreshToken,
          attributes = listOf(getUserSessionIdLoggerAttribute()))
      // handleRefreshError routes this exception type to its emergency branch rather than the
      // logout path.
      throw RefreshTokenEmergencyModeException(
          "[Token] - [refreshTokenApiCall] failed - BE is in emergency mode")
    }
  }

  private suspend fun handleFailedSessionMapping(userSession: UserSessionEntity): Nothing {
    okhttpClient.value.dispatcher.cancelRunningCallsWithAuthentication()
    logoutUser(
        reason = LoginMessage.AuthError(AuthenticationError.RefreshTokenError.General))
    lastRefreshInfo = null

    Logger.error(
        message =
            "[Token] - [refreshTokenApiCall] - failed to map response.data to userSession -> " +
                "Logout the user if not already logged out [${userSession.companyCode}/${userSession.employeeId}]",
        category = LogCategory.RefreshToken)

    // This uses its own error key, so callers can tell a parse failure apart from a refresh
    // failure.
    throw ApiDataErrorResult(
        "[Token] - [refreshTokenApiCall] Cannot parse user session", "user_session_is_null")
  }

  private fun handleForceUpgrade(): RefreshUserSessionResponse {
    // The flag is set before cancelling so the forced-upgrade state is recorded before in-flight
    // calls fail.
    isInForceUpgradeState = true
    okhttpClient.value.dispatcher.cancelRunningCallsWithAuthentication()
    return RefreshUserSessionResponse(true)
  }

  private suspend fun handleRefreshTokenResult(
      sessionData: UserSessionEntity?,
      userSession: UserSessionEntity,
      shouldForceUpgrade: Boolean,
  ): RefreshUserSessionResponse {
    return when {
      // Force upgrade wins even when sessionData is present, so the new session is not stored and
      // no TokenRefreshed event is emitted.
      shouldForceUpgrade -> handleForceUpgrade()

      else -> {
        if (sessionData != null) {
          updateSessionData(sessionData)
        } else {
          handleInvalidRefreshResponse(userSession)
        }

        logRefreshSuccess(userSession)
        userSessionAnalyticsEventsFlow.emit(UserSessionAnalyticsEvent.TokenRefreshed)
        RefreshUserSessionResponse(false)
      }
    }
  }
}
