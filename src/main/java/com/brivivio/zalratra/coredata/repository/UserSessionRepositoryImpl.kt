/*
 * Keeps the stored user session and the published authentication status in step, and renews the
 * session token through the login API. The session is kept as JSON in core storage. Single reads
 * go through getUserSession and writes go through setUserSession, while a state flow moves from
 * Initializing to LoggedIn or LoggedOut. Both refresh entry points take one shared mutex, so
 * refreshes never overlap, and both call refreshTokenApiCall, which chooses the full or the lite
 * refresh from the stored refresh-lite settings. Failures go to helpers that cancel calls, log the
 * user out, clear the cached refresh result and throw, while a forced upgrade sets a flag that
 * blocks later refreshes.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import com.brivivio.zalratra.authenticationapi.domain.model.AuthenticationError
import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.authenticationapi.domain.model.UserAuthenticationStatus
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.base.extensions.getInstant
import com.brivivio.zalratra.base.extensions.minusOffset
import com.brivivio.zalratra.base.injector.ScopeHandler
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.parseMixedUTCToMillis
import com.brivivio.zalratra.coredata.model.CoreStorageKeyFor
import com.brivivio.zalratra.coredata.model.CoreStorageKeys
import com.brivivio.zalratra.coredata.model.RefreshLiteSettingsResponseDto
import com.brivivio.zalratra.coredata.model.UserContextStorageKeys
import com.brivivio.zalratra.coredata.model.UserContextStorageKeysFor
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.CompanySetDto
import com.brivivio.zalratra.coredata.model.nextgenapi.FeatureToggleResponseDto
import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseUserInfoDto
import com.brivivio.zalratra.coredata.model.nextgenapi.MyBrivivioDto
import com.brivivio.zalratra.coredata.model.nextgenapi.request.RefreshTokenRequest
import com.brivivio.zalratra.coredata.model.toUserSessionEntity
import com.brivivio.zalratra.coredata.model.toUserSessionEntityWithPartialData
import com.brivivio.zalratra.coredata.remote.LoginNextGenApi
import com.brivivio.zalratra.coredata.remote.error.ApiDataErrorResult
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeUseCase
import com.brivivio.zalratra.coredata.usecases.StoreAccountsUseCase
import com.brivivio.zalratra.coredata.usecases.StoreCompaniesUseCase
import com.brivivio.zalratra.coredata.usecases.StoreTogglesUseCase
import com.brivivio.zalratra.coredata.utils.toRefreshTokenError
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlin.Lazy
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.datetime.Instant
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

/**
 * Building the repository launches two coroutines in coroutineScope from init, so the scope must
 * be active at construction. The Lazy dependencies are only resolved when a refresh or error path
 * first uses them.
 */
class UserSessionRepositoryImpl(
    private val coroutineScope: CoroutineScope,
    private val coreStorage: Storage<CoreStorageKeys>,
    private val menuRepository: MenuRepository,
    private val timeProvider: TimeProvider,
    private val okhttpClient: Lazy<OkHttpClient>,
    private val loginApi: Lazy<LoginNextGenApi>,
    private val loggedInEventBus: LoggedInEventBus,
    private val storeTogglesUseCase: StoreTogglesUseCase,
    private val storeCompaniesUseCase: StoreCompaniesUseCase,
    private val storeAccountsUseCase: StoreAccountsUseCase,
    private val getCurrentCompanyCodeUseCase: GetCurrentCompanyCodeUseCase,
    private val forceUpgradeApi: Lazy<ForceUpgradeApi>,
    private val scopeHandler: ScopeHandler,
    private val userContextStorage: Storage<UserContextStorageKeys>,
) : UserSessionRepository {

    /**
     * Stays Initializing until the coroutine launched from init has read the stored session. After
     * that, only that coroutine, logged-in events and logoutUser change it.
     */
    private val _userAuthenticationStatus = MutableStateFlow<UserAuthenticationStatus>(UserAuthenticationStatus.Initializing)
    override val userAuthenticationStatus: Flow<UserAuthenticationStatus> = _userAuthenticationStatus.asStateFlow()

    /**
     * Shared by forceRefreshUserSession and refreshUserSessionIfNeeded, so at most one refresh
     * runs at a time. A caller that waited for the lock can reuse what the previous holder cached
     * in lastRefreshInfo.
     */
    private val refreshTokenMutex = Mutex()

    /**
     * Created with no replay and no extra buffer. With collectors present, emit suspends until
     * they take the event; with no collector, the event is dropped.
     */
    private val userSessionAnalyticsEventsFlow = MutableSharedFlow<UserSessionAnalyticsEvent>()
    /**
     * Each collector gets its own distinctUntilChanged, so two equal events in a row, for example
     * TokenRefreshed twice, reach it only once.
     */
    override val analyticsEventFlow: Flow<UserSessionAnalyticsEvent>
        get() = userSessionAnalyticsEventsFlow.distinctUntilChanged()

    /**
     * Set only by handleForceUpgrade and never cleared in this class. Once true, every later
     * refreshTokenApiCall returns a force-upgrade response without calling the API.
     */
    private var isInForceUpgradeState = false

    /**
     * Holds the last successful refresh Result and its time, taken from timeProvider.now(). Every
     * failing refresh path sets it back to null so the next caller tries again.
     */
    private var lastRefreshInfo: LastRefreshInfo? = null

    /**
     * Both calls only launch coroutines and return at once, so the status can still be
     * Initializing right after construction.
     */
    init {
        getInitialUserAuthenticationStatus()
        collectUserLoggedInEvent()
    }

    /**
     * Logs the user out, either on their own request (manual action) or after a refresh token error.
     * Does nothing when no logged-in session is stored.
     */
    override suspend fun logoutUser(
        isManualAction: Boolean,
        message: LoginMessage?,
    ) {
        var session = getUserSession()
        // A stored flag of false means a logout already ran, so repeated calls from several error
        // paths do nothing.
        if (session == null || !session.isUserLoggedIn) return

        // The two branches differ only in log level and category; the logout steps below are the
        // same for both.
        if (!isManualAction) {
            Logger.warning(
                message = "[Token] - [logoutUser]::[isManualAction: false]::[message: $message] user was logged out because of refresh token error",
                category = LogCategory.RefreshToken,
                attributes = listOf(getUserSessionIdLoggerAttribute()),
            )
        } else {
            Logger.info(
                message = "[Token] - [logoutUser]::[isManualAction: true]::[message: $message]",
                category = LogCategory.General,
                attributes = listOf(getUserSessionIdLoggerAttribute()),
            )
        }

        // Only the logged-in flag is cleared, so tokens and user data stay in storage after
        // logout.
        session = session.copy(isUserLoggedIn = false)
        storeCompaniesUseCase.onLogout()
        // Companies and session-scoped instances are cleared, and the session is stored, before
        // the status becomes LoggedOut, so observers of LoggedOut run after that cleanup.
        scopeHandler.clearActiveSessionInstances()

        setUserSession(session)
        _userAuthenticationStatus.value = UserAuthenticationStatus.LoggedOut(message = message)
    }

    override suspend fun approveTermsAndCondition() {
        // A null termsOfUses stays null, and with no stored session nothing is written.
        val session = getUserSession()?.let { current ->
            current.copy(termsOfUses = current.termsOfUses?.copy(agree = true))
        }
        if (session != null) {
            setUserSession(session)
        }
    }

    override suspend fun getUserSession(): UserSessionEntity? {
        val key = CoreStorageKeyFor.UserSession
        // Reads the raw stored string; decoding then runs on the storage's default dispatcher.
        val stored = coreStorage.storageHub.value(key.scope, key.name, key.storageType)
        // Blank stored values count as no session
        return stored?.takeIf { it.isNotBlank() }?.let { json ->
            withContext(coreStorage.defaultDispatcher) {
                // A null from fromJson is returned as is, the same as a missing session.
                moshiAdapter<UserSessionEntity>(UserSessionEntity::class.java).fromJson(json)
            }
        }
    }

    @Deprecated(
        message = "Use nullable `getUserSession()` instead and handle null state.",
        replaceWith = ReplaceWith("getUserSession()")
    )
    /**
     * Same lookup as getUserSession, but a missing or blank session becomes an ApiDataException.
     */
    override suspend fun getUserSessionOrThrow(): UserSessionEntity {
        return getUserSession()
            ?: throw ApiDataException(message = "UserSession was null")
    }

    override fun getUserSessionFlow(): Flow<UserSessionEntity?> {
        // Emits sessions from coreStorage for the same key that getUserSession reads and
        // setUserSession writes.
        return coreStorage.flow(CoreStorageKeyFor.UserSession)
    }

    override suspend fun setUserSession(userSession: UserSessionEntity?) {
        coreStorage.store(
            key = CoreStorageKeyFor.UserSession,
            userSession
        )
    }

    /**
     * Unlike refreshUserSessionIfNeeded, this always calls the API. It first clears the
     * user-context last-update time, so a lite refresh made here also fetches the user context.
     */
    override suspend fun forceRefreshUserSession(): Result<RefreshUserSessionResponse> {
        Timber.d("[Token] - Before semaphore forceRefreshUserSession")
        val result = refreshTokenMutex.withLock {
            // Runs without cancellation so the caller's scope cannot abort the refresh
            withContext(NonCancellable + Dispatchers.Unconfined) {
                Timber.d("[Token] - 🔒 Enter semaphore forceRefreshUserSession")
                invalidateUserContext()
                val refreshedToken = runCatching {
                    // runCatching turns anything thrown, including the ApiDataErrorResult from the
                    // error helpers, into a failed Result that is returned to the caller instead
                    // of escaping the lock.
                    refreshTokenApiCall()
                }
                // Only a success is cached. On failure getOrNull is null, the let is skipped and
                // the cache becomes null.
                lastRefreshInfo = refreshedToken.getOrNull()?.let { response ->
                    LastRefreshInfo(
                        lastRefreshUserSessionResponse = refreshedToken,
                        lastRefreshTime = timeProvider.now()
                    )
                }
                return@withContext refreshedToken
            }
        }
        // The force-upgrade flag is acted on after the mutex has been released.
        result.getOrNull()?.let { response: RefreshUserSessionResponse ->
            if (response.isForceUpgradeRequired) {
                forceUpgradeApi.value.setForceUpgradeNeeded()
            }
        }
        Timber.d("[Token] - 🔓 Leave semaphore forceRefreshUserSession $result")
        return result
    }

    /**
     * Checks in order: reuse the cached result, return a no-op success for a valid token, or
     * perform a real refresh.
     */
    override suspend fun refreshUserSessionIfNeeded(): Result<RefreshUserSessionResponse> {
        Timber.d("[Token] - Before semaphore refreshUserSessionIfNeeded")
        return refreshTokenMutex.withLock {
            // Not cancellable, so a started refresh always completes
            withContext(NonCancellable + Dispatchers.Unconfined) {
                Timber.d("[Token] - \uD83D\uDD10 Enter semaphore refreshUserSessionIfNeeded")
                // Reuse the result of a refresh made within the last minute while the token is still valid
                val info = lastRefreshInfo
                // Reuse needs both the age check on lastRefreshTime and a token that
                // isAuthTokenExpired does not flag. Otherwise control falls through to the normal
                // checks.
                if (info != null &&
                    info.lastRefreshTime.isLessThanOneMinuteOld()
                ) {
                    if (!isAuthTokenExpired()) {
                        Logger.debug(
                            "[Token] - using result from previous call within last 1 minute",
                            LogCategory.RefreshToken, listOf(getUserSessionIdLoggerAttribute()),
                        )
                        // The cached Result is cast back to its type. Only Results produced by
                        // refreshTokenApiCall in this class are ever stored there.
                        @Suppress("UNCHECKED_CAST")
                        return@withContext info.lastRefreshUserSessionResponse as Result<RefreshUserSessionResponse>
                    }
                }

                // A valid token yields a success with isForceUpgradeRequired false, without
                // touching the API or the cache.
                if (!isAuthTokenExpired()) {
                    val msg =
                        "[Token] - [refreshUserSessionIfNeeded] token is not expired, no need to refresh token. [tokenExpiration: ${getUserSession()?.tokenExpiration}] > [now: ${timeProvider.getInstant()}] isAuthTokenExpired: false"
                    Logger.info(msg, LogCategory.RefreshToken, listOf(getUserSessionIdLoggerAttribute()))
                    return@withContext Result.success(RefreshUserSessionResponse(isForceUpgradeRequired = false))
                }
                // SessionTimeout is emitted only for an expired token and before the refresh is
                // tried, so it is sent even if the refresh then fails.
                userSessionAnalyticsEventsFlow.emit(UserSessionAnalyticsEvent.SessionTimeout)
                val msg =
                    "[Token] - [refreshUserSessionIfNeeded] isAuthTokenExpired: true [tokenExpiration: ${getUserSession()?.tokenExpiration}] < [now: ${timeProvider.getInstant()}]"
                Logger.info(msg, LogCategory.RefreshToken, listOf(getUserSessionIdLoggerAttribute()))
                // Any failure, including the errors thrown by the helpers, becomes a failed Result
                // here. That failure clears the cache in the branch below.
                val refreshTokenResponse = kotlin.runCatching { refreshTokenApiCall() }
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
                forceUpgradeApi.value.setForceUpgradeNeeded()
            }
        }.also {
            Timber.d("[Token] - \uD83D\uDD13 Leave semaphore refreshUserSessionIfNeeded")
        }
    }

    /**
     * No session gives false and an unparsable date gives true. Example: an expiration of 12:00:00
     * gives a willExpireAtMillis of 11:55:00, so at 11:56 the token counts as expired and at 11:54
     * it does not.
     */
    override suspend fun isAuthTokenExpired(): Boolean {
        val tokenExpiration = getUserSession()?.tokenExpiration
            ?: return false // no saved session counts as not expired.

        val tokenExpirationMillis = tokenExpiration.parseMixedUTCToMillis()
            ?: return true // an unparsable expiration counts as expired.

        // treat the token as expired 5 minutes before its actual expiration.
        val willExpireAtMillis: Long =
            tokenExpirationMillis - 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
        return willExpireAtMillis < timeProvider.now()
    }

    private fun getInitialUserAuthenticationStatus() {
        // Only isUserLoggedIn decides the result. A session with the flag false, or no session at
        // all, gives LoggedOut with no message.
        coroutineScope.launch {
            val userSessionEntity = getUserSession()
            val userAuthenticationStatus = if (userSessionEntity?.isUserLoggedIn == true) {
                UserAuthenticationStatus.LoggedIn
            } else {
                UserAuthenticationStatus.LoggedOut()
            }
            _userAuthenticationStatus.value = userAuthenticationStatus
        }
    }

    private fun collectUserLoggedInEvent() {
        // Every event on the bus sets LoggedIn; the refresh paths in this class never set that
        // status.
        loggedInEventBus.loggedInEvent
            .onEach { _userAuthenticationStatus.value = UserAuthenticationStatus.LoggedIn }
            .launchIn(coroutineScope)
    }

    /**
     * Takes every field from the new data except the logged-in flag and login time, which come
     * from the stored session. With nothing stored nothing is written, so a refresh cannot bring
     * back a removed session.
     */
    private suspend fun updateSessionData(sessionData: UserSessionEntity) {
        val oldSessionData = getUserSession() ?: return // no saved session to update.
        val newUserSession = sessionData.copy(
            isUserLoggedIn = oldSessionData.isUserLoggedIn,
            loginTimestamp = oldSessionData.loginTimestamp,
        )
        setUserSession(newUserSession)
    }


    private suspend fun refreshTokenApiCall(): RefreshUserSessionResponse {
        // Calls setForceUpgradeNeeded again on each attempt and returns without touching storage
        // or the network.
        if (isInForceUpgradeState) {
            forceUpgradeApi.value.setForceUpgradeNeeded()
            return RefreshUserSessionResponse(isForceUpgradeRequired = true)
        }

        val userSession = getUserSession()
        // With no stored session, the failure is logged with a placeholder user id and thrown. No
        // logout happens, and the same holds for a blank refresh token below.
        if (userSession == null) {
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
            // The user-id attribute is built from the stored session before the API call, so the
            // log shows the user as it was before the refresh.
            val userIdLoggerAttribute = getUserSessionIdLoggerAttribute()
            Logger.info(
                message = "[Token] - [refreshTokenApiCall] make API call mode=refresh_token",
                category = LogCategory.RefreshToken,
                attributes = listOf(userIdLoggerAttribute),
            )
            val refreshToken = userSession.refreshToken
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

    // Refreshes the session: failures of the API call go to handleRefreshError, the response
    // is then mapped to a session entity, stored and reported.
    private suspend fun refreshTokenFull(
        refreshToken: String,
        userSession: UserSessionEntity,
    ): RefreshUserSessionResponse {
        // The try yields an HTTP code and body pair. The catch cannot yield a value because
        // handleRefreshError returns Nothing, so every Exception here, including the null-body
        // error and the HttpException thrown below, leaves through it.
        val (httpCode, loginResponse) = try {
            val refreshResponse = loginApi.value.refreshToken(
                RefreshTokenRequest(refreshToken = refreshToken, companyId = getCurrentCompanyCodeUseCase.getCompanyCode())
            )
            if (refreshResponse.isSuccessful) {
                refreshResponse.code() to (refreshResponse.body()
                    ?: error("LoginResponse body cannot be null"))
            } else {
                // Handle HTTP errors
                throwIfEmergencyMode(refreshResponse)
                throw HttpException(refreshResponse)
            }
        } catch (exception: Exception) {
            handleRefreshError(exception, userSession)
        }
        Timber.v("[Token] - [refreshTokenApiCall] - [refreshTokenResponse: $loginResponse]")
        // A response without data logs the user out and throws.
        val responseData = loginResponse.data ?: handleInvalidRefreshResponse(userSession)
        // Force upgrade is checked before mapping, so the session is not updated and no user
        // context is stored.
        if ((responseData.shouldForceUpgrade == true)) {
            return handleForceUpgrade()
        }
        // The mapping receives the HTTP code and the current session. A null result logs out and
        // throws, which lets the entity be used as non-null below.
        val userSessionEntity = responseData.toUserSessionEntity(httpCode, userSession)
        if(userSessionEntity == null) {
            handleFailedSessionMapping(userSession)
        }
        updateSessionData(userSessionEntity)
        // The full refresh response carries the user context, so menu, toggles, companies and
        // accounts are stored from it using the refresh's HTTP code.
        handleUserContextData(
            myBrivivio = responseData.myBrivivio,
            toggles = responseData.toggles,
            companySet = responseData.companySet,
            user = responseData.user,
            httpCode = httpCode
        )
        logRefreshSuccess(userSession)
        userSessionAnalyticsEventsFlow.emit(UserSessionAnalyticsEvent.TokenRefreshed)
        return RefreshUserSessionResponse(false)
    }

    /**
     * Makes the lite refresh call and then, when shouldUpdateUserContext agrees, a user-context
     * call whose result becomes the returned response. Every Exception raised in the try,
     * including those from the helpers, leaves through handleRefreshError.
     */
    private suspend fun refreshTokenLite(
        userSessionEntity: UserSessionEntity,
        cachedRefreshToken: String,
        refreshLiteSettings: RefreshLiteSettingsResponseDto
    ): RefreshUserSessionResponse {
        try {
            // Execute token refresh
            val refreshResponse = loginApi.value.refreshTokenLite(
                RefreshTokenRequest(
                    refreshToken = cachedRefreshToken,
                    companyId = getCurrentCompanyCodeUseCase.getCompanyCode(),
                )
            )

            val refreshUserSessionResponse = if (refreshResponse.isSuccessful) {
                // A successful response without a body throws IllegalStateException, which the
                // catch sends to the general logout branch.
                val refreshData = refreshResponse.body() ?: error("RefreshTokenLiteResponse body cannot be null")
                // Null data leaves entityData null, which handleRefreshTokenResult treats as an
                // invalid response unless force upgrade is set.
                val entityData = refreshData.data?.toUserSessionEntity(
                    originalSession = userSessionEntity
                )
                val shouldForceUpgrade = refreshData.data?.shouldForceUpgrade == true
                handleRefreshTokenResult(
                    entityData,
                    userSessionEntity,
                    shouldForceUpgrade,
                )
            } else {
                throwIfEmergencyMode(refreshResponse)
                throw HttpException(refreshResponse)
            }

            // Fetch user context only when an update is needed
            if (shouldUpdateUserContext(refreshLiteSettings)) {
                // Prefer the stored session, falling back to the one passed in
                val updatedUserSessionEntity = getUserSession() ?: userSessionEntity
                // Also runs after a force-upgrade refresh. The company code falls back to the
                // session's own code when the use case returns null.
                val userContextResponse = loginApi.value.userContext(
                    companyId = getCurrentCompanyCodeUseCase.getCompanyCode() ?: updatedUserSessionEntity.companyCode
                )

                if (userContextResponse.isSuccessful) {
                    val userContextData = userContextResponse.body() ?: error("UserContextResponse body cannot be null")

                    val entityData = userContextData.data
                    // 206 Partial Content only carries part of the user context
                    val updatedEntity = if (userContextResponse.code() == 206) {
                        entityData?.toUserSessionEntityWithPartialData(
                            originalSession = updatedUserSessionEntity,
                        )
                    } else {
                        // Update last successful user context call to now
                        userContextStorage.store(
                            UserContextStorageKeysFor.UserContextLastUpdate,
                            timeProvider.getInstant(),
                        )

                        entityData?.toUserSessionEntity(
                            originalSession = updatedUserSessionEntity,
                        )
                    }

                    // Store other user context data
                    handleUserContextData(
                        myBrivivio = entityData?.myBrivivio,
                        toggles = entityData?.toggles,
                        companySet = entityData?.companySet,
                        user = entityData?.user,
                        httpCode = userContextResponse.code()
                    )

                    // This result replaces the refresh result and passes on its force-upgrade
                    // flag, so a forced upgrade reported by the refresh call is carried into it.
                    return handleRefreshTokenResult(
                        updatedEntity,
                        updatedUserSessionEntity,
                        refreshUserSessionResponse.isForceUpgradeRequired,
                    )
                } else {
                    // A failed user-context call that is not emergency mode is only logged. The
                    // refresh result is returned, and the session update made by the refresh
                    // stays.
                    throwIfEmergencyMode(userContextResponse)

                    Logger.warning(
                        "Failed to update user context: ${userContextResponse.errorBody()?.string()}",
                        LogCategory.RefreshToken
                    )
                }
            }
            return refreshUserSessionResponse
        } catch (e: Exception) {
            handleRefreshError(
                e,
                userSessionEntity,
            )
        }
    }

    private companion object {
        /**
         * One error key shared by the offline, emergency-mode and logout failures in
         * handleRefreshError.
         */
        private const val TOKEN_REFRESH_ERROR_KEY = "Refresh_token_failed"
    }

  /**
   * Turns a refresh failure into one thrown ApiDataErrorResult. Offline and emergency-mode
   * failures keep the user logged in; every other failure first clears lastRefreshInfo, cancels
   * calls and logs out.
   */
  private suspend fun handleRefreshError(
      cause: Exception,
      userSession: UserSessionEntity,
  ): Nothing {
    // Matches on the exception type, or on a case-insensitive "failed to connect" in its message.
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

      cause is RefreshTokenEmergencyModeException -> {
        Logger.info(
            message =
                "[Token] - [refreshTokenApiCall] failed - BE is in emergency mode" +
                    "]::[${userSession.companyCode}/${userSession.employeeId}] ",
            category = LogCategory.RefreshToken,
            attributes = listOf(getUserSessionIdLoggerAttribute()))
        // Emergency mode calls cancelRunningCallsWithAuthentication on the client's dispatcher but
        // leaves the session and the cache untouched.
        okhttpClient.value.dispatcher.cancelRunningCallsWithAuthentication()
        throw ApiDataErrorResult(
            "[Token] - [refreshTokenApiCall] failed - device is offline",
            TOKEN_REFRESH_ERROR_KEY)
      }

      else -> {
        if (cause is HttpException) {

          // The error body is read once into rawError. toRefreshTokenError maps it to the error
          // carried in the logout message.
          val rawError = cause.response()?.errorBody()?.string()
          val responseCode = cause.response()?.code()

          Logger.warning(
              "[Token] - [refreshTokenApiCall] make API call mode=refresh_token HttpException ${cause.message} code: $responseCode $rawError",
              category = LogCategory.RefreshToken,
              attributes = listOf(getUserSessionIdLoggerAttribute()))

          val refreshTokenError = rawError.toRefreshTokenError()
          lastRefreshInfo = null

          // Cancel, then log out, then throw, so the user is already logged out when the caller
          // sees the exception.
          okhttpClient.value.dispatcher.cancelRunningCallsWithAuthentication()

          logoutUser(
              message =
                  LoginMessage.AuthError(error = refreshTokenError),
          )

          throw ApiDataErrorResult(
              "[Token] - [refreshTokenApiCall] error: $refreshTokenError",
              TOKEN_REFRESH_ERROR_KEY)
        } else {

          // Any other Exception, such as the IllegalStateException from a missing body, gets the
          // general refresh-token error.
          lastRefreshInfo = null
          okhttpClient.value.dispatcher.cancelRunningCallsWithAuthentication()
          logoutUser(
              message =
                  LoginMessage.AuthError(
                      error = AuthenticationError.RefreshTokenError.General))

          throw ApiDataErrorResult(
              "[Token] - [refreshTokenApiCall] refresh token is expired",
              TOKEN_REFRESH_ERROR_KEY)
        }
      }
    }
  }

  /**
   * Throws RefreshTokenEmergencyModeException only when the emergency header is on;
   * handleRefreshError turns it into an error without logout.
   */
  private suspend fun throwIfEmergencyMode(response: Response<*>) {
    if (isInEmergencyMode(response)) {
      Logger.info(
          message = "[Token] - [refreshTokenApiCall] failed - BE is in emergency mode",
          category = LogCategory.RefreshToken,
          attributes = listOf(getUserSessionIdLoggerAttribute()))
      throw RefreshTokenEmergencyModeException(
          "[Token] - [refreshTokenApiCall] failed - BE is in emergency mode")
    }
  }

  /**
   * Used when response data cannot be mapped to a session. It cancels calls, logs out, drops the
   * cached refresh, logs an error and throws.
   */
  private suspend fun handleFailedSessionMapping(userSession: UserSessionEntity): Nothing {
    okhttpClient.value.dispatcher.cancelRunningCallsWithAuthentication()
    logoutUser(
        message = LoginMessage.AuthError(AuthenticationError.RefreshTokenError.General))
    lastRefreshInfo = null

    Logger.error(
        message =
            "[Token] - [refreshTokenApiCall] - failed to map response.data to userSession -> " +
                "Logout the user if not already logged out [${userSession.companyCode}/${userSession.employeeId}]",
        category = LogCategory.RefreshToken)

    throw ApiDataErrorResult(
        "[Token] - [refreshTokenApiCall] Cannot parse user session", "user_session_is_null")
  }

  /**
   * Sets the flag that blocks later refreshes and returns a response asking for an upgrade,
   * without storing any session data.
   */
  private fun handleForceUpgrade(): RefreshUserSessionResponse {
    isInForceUpgradeState = true
    okhttpClient.value.dispatcher.cancelRunningCallsWithAuthentication()
    return RefreshUserSessionResponse(true)
  }

  private suspend fun handleRefreshTokenResult(
      sessionData: UserSessionEntity?,
      userSession: UserSessionEntity,
      shouldForceUpgrade: Boolean,
  ): RefreshUserSessionResponse {
    // Force upgrade wins over session data. Otherwise null data logs out and throws, and only
    // stored data leads to the success log, the TokenRefreshed event and a false response.
    return when {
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

    /**
     * Runs the same steps as handleFailedSessionMapping, but logs a warning with an extra message
     * attribute.
     */
    private suspend fun handleInvalidRefreshResponse(userSession: UserSessionEntity): Nothing {
        okhttpClient.value.dispatcher.cancelRunningCallsWithAuthentication()
        logoutUser(message = LoginMessage.AuthError(AuthenticationError.RefreshTokenError.General))
        lastRefreshInfo = null

        Logger.warning(
            "[Token] - [refreshTokenApiCall] - response is invalid [response.data == null] -> Logout the user if not already logged out [${userSession.companyCode}/${userSession.employeeId}]",
            LogCategory.RefreshToken,
            listOf(
                LogAttribute.Message(mapOf("message" to "[Token] - [refreshTokenApiCall] - response is invalid [response.data == null]")),
                getUserSessionIdLoggerAttribute()
            )
        )
        throw ApiDataErrorResult("[Token] - [refreshTokenApiCall] - invalid response", "Refresh_token_failed")
    }

    private suspend fun logRefreshSuccess(userSession: UserSessionEntity) {
        // Read after updateSessionData, so the logged expiration is the refreshed one.
        val updatedUserSession = getUserSession()
        Timber.v("[UserSessionRepositoryImpl]::[refreshTokenApiCall]::[updatedUserSession]::[${getUserSession()}]")
        Logger.info(
            "[Token] - [refreshTokenApiCall] - SUCCESS with [tokenExpiration: ${updatedUserSession?.tokenExpiration}] [now: ${timeProvider.getInstant()}] user: [${userSession.companyCode}/${userSession.employeeId}]",
            LogCategory.RefreshToken,
            listOf(getUserSessionIdLoggerAttribute())
        )
    }

    private suspend fun handleUserContextData(
        myBrivivio: MyBrivivioDto?,
        toggles: List<FeatureToggleResponseDto>?,
        companySet: CompanySetDto?,
        user: LoginResponseUserInfoDto?,
        httpCode: Int,
    ) {
        // A null menu keeps whatever menu is already saved. Toggles and companies that came with the
        // response are stored whatever the HTTP code is.
        myBrivivio?.let { menuRepository.saveMenuData(it) }
        toggles?.let { storeTogglesUseCase.storeToggles(it) }
        companySet?.let { storeCompaniesUseCase.storeCompanies(it) }
        // Example: HTTP 206 with no user returns here and keeps the stored accounts, while HTTP
        // 200 with no user continues and stores an empty account list.
        if (httpCode != 200 && user == null) return

        val accounts = user?.switchableAccounts ?: emptyList()
        storeAccountsUseCase.storeAccounts(accounts)
    }

    /**
     * The user context is refreshed when forced, when no last update is stored,
     * or when the stored last update is older than the configured cache hours.
     */
    private suspend fun shouldUpdateUserContext(refreshLiteSettings: RefreshLiteSettingsResponseDto): Boolean {
        // A forced refresh skips the time check entirely.
        if (refreshLiteSettings.forceUserContextRefresh) {
            return true
        }

        // A null last-update time, as written by invalidateUserContext, makes the user context
        // due.
        val lastUpdate = userContextStorage.value<Instant>(UserContextStorageKeysFor.UserContextLastUpdate)

        // Example: a last update at 08:00 with userContextCacheHours 4 expires at 12:00, so the
        // context is fetched at 12:01 but not at 11:59.
        return lastUpdate
            ?.plus(refreshLiteSettings.userContextCacheHours.toDuration(DurationUnit.HOURS))
            ?.let { expiration -> expiration < timeProvider.getInstant() }
            ?: true
    }

    private suspend fun invalidateUserContext() {
        // Writes null under the last-update key; a null lookup in shouldUpdateUserContext makes
        // the next check return true.
        userContextStorage.store<Instant?>(UserContextStorageKeysFor.UserContextLastUpdate, null)
    }

    override fun getUserChangedFlow(): Flow<UserSessionEntity> {
        // Emits a session only when both ids are set and their concatenation differs from the last
        // emitted one, so token refreshes for the same user emit nothing.
        return getUserSessionFlow()
            .filterNotNull()
            .filter { it.employeeId != null && it.companyCode != null }
            .distinctUntilChangedBy { it.employeeId + it.companyCode }
    }

    private suspend fun getUserSessionIdLoggerAttribute(): LogAttribute.UserId {
        // A missing company code or employee id shows as "-", so with no session the id reads
        // "-/-". The stored session is read once for each part.
        fun String?.orUndefined(): String {
            return this ?: "-"
        }

        val userId = "${getUserSession()?.companyCode.orUndefined()}/${getUserSession()?.employeeId.orUndefined()}"
        return LogAttribute.UserId(mapOf("userId" to userId))
    }

    private fun isInEmergencyMode(response: Response<*>) =
        response.headers()["X-Pcty-EM-Status"]?.equalsIgnoreCase("ON") == true

    private fun Long.isLessThanOneMinuteOld(): Boolean {
        // Compares this millisecond time with now() of the provider that
        // timeProvider.minusOffset(1.minutes) returns.
        return this < timeProvider.minusOffset(1.minutes).now()
    }
}
