package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

class UserSessionRepositoryImpl(
    private val forceUpgradeApi: Lazy<ForceUpgradeApi>,
    private val timeProvider: TimeProvider,
    // Serializes token refreshes
    private val refreshTokenMutex: Mutex,
    private val userSessionAnalyticsEventsFlow: MutableSharedFlow<UserSessionAnalyticsEvent>,
) : UserSessionRepository {

    /**
     * Read and written only while refreshTokenMutex is held.
     */
    private var lastRefreshInfo: LastRefreshInfo? = null

    override suspend fun refreshUserSessionIfNeeded(): Result<RefreshUserSessionResponse> {
        Timber.d("[Token] - Before semaphore refreshUserSessionIfNeeded")
        // Callers queued behind a running refresh find its result in lastRefreshInfo once they get
        // the lock, so they do not refresh again.
        return refreshTokenMutex.withLock {
            // Not cancellable, so a started refresh always completes
            withContext(NonCancellable + Dispatchers.Unconfined) {
                Timber.d("[Token] - \uD83D\uDD10 Enter semaphore refreshUserSessionIfNeeded")
                // Reuse the result of a refresh made within the last minute while the token is still valid
                val info = lastRefreshInfo
                if (info != null &&
                    info.lastRefreshTime.isLessThanOneMinuteOld()
                ) {
                    // A cached result is reused only while the token is still valid. If the token
                    // expired within the minute, a new refresh runs.
                    if (!isAuthTokenExpired()) {
                        Logger.debug(
                            "[Token] - using result from previous call within last 1 minute",
                            LogCategory.RefreshToken, listOf(getUserSessionIdLoggerAttribute()),
                        )
                        // The cached response is returned as is, so a cached force-upgrade flag is
                        // applied again below.
                        return@withContext info.lastRefreshUserSessionResponse
                    }
                }

                if (!isAuthTokenExpired()) {
                    val msg =
                        "[Token] - [refreshUserSessionIfNeeded] token is not expired, no need to refresh token. [tokenExpiration: ${getUserSession()?.tokenExpiration}] > [now: ${timeProvider.instant}] isAuthTokenExpired: false"
                    Logger.info(msg, LogCategory.RefreshToken, listOf(getUserSessionIdLoggerAttribute()))
                    return@withContext Result.success(RefreshUserSessionResponse(isForceUpgradeRequired = false))
                }
                // Emitted each time an expired token is found, before the refresh outcome is
                // known.
                userSessionAnalyticsEventsFlow.emit(UserSessionAnalyticsEvent.SessionTimeout)
                val msg2 =
                    "[Token] - [refreshUserSessionIfNeeded] isAuthTokenExpired: true [tokenExpiration: ${getUserSession()?.tokenExpiration}] < [now: ${timeProvider.instant}]"
                Logger.info(msg2, LogCategory.RefreshToken, listOf(getUserSessionIdLoggerAttribute()))
                // Exceptions from the call become a failed Result instead of propagating.
                val refreshTokenResponse = kotlin.runCatching { refreshTokenApiCall() }
                // Only successes are cached. A failure clears the cache, so the next caller
                // retries at once.
                lastRefreshInfo = if (refreshTokenResponse.isSuccess) {
                    LastRefreshInfo(
                        lastRefreshUserSessionResponse = refreshTokenResponse,
                        lastRefreshTime = timeProvider.now(),
                    )
                } else {
                    null
                }
                refreshTokenResponse
            }
        }.also { result ->
            if (result.getOrNull()?.isForceUpgradeRequired == true) {
                // Runs after the lock is released, for both fresh and cached results.
                forceUpgradeApi.value.setForceUpgradeNeeded()
            }
        }.also {
            Timber.d("[Token] - \uD83D\uDD13 Leave semaphore refreshUserSessionIfNeeded")
        }
    }
}
