/*
 * Logs a user in with a password or a code, turns the server's answer into a stored session, and
 * wipes per-user data when the signed-in identity changes. loginUser sends a request with a newly
 * made code verifier and challenge, then either returns a login URL for a further step or, when
 * the answer maps to a session, stores menu data, toggles, companies and accounts, tracks
 * analytics, saves the session and publishes a logged-in event. saveUserSession compares the new
 * employee and company with the stored ones and runs the concurrent cleanup before it writes the
 * session. loginUser and fetchMobileClientId both overwrite codeVerifier, and login parameters are
 * broadcast through a replaying shared flow.
 */
package com.brivivio.zalratra.authenticationimpl.data

import com.brivivio.zalratra.accountswitch.usecases.StoreAccountsUseCase
import com.brivivio.zalratra.accountswitch.usecases.StoreCompaniesUseCase
import com.brivivio.zalratra.analytics.data.SuccessLoginAnalyticsTracker
import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import com.brivivio.zalratra.authenticationapi.domain.model.LoginResponse
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.authenticationapi.domain.model.LoginWithParamsEvent
import com.brivivio.zalratra.authenticationapi.domain.usecase.GetAutomationIdUseCase
import com.brivivio.zalratra.authenticationimpl.data.remote.LoginApi
import com.brivivio.zalratra.authenticationimpl.domain.LoginRepository
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.injector.ScopeHandler
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseDto
import com.brivivio.zalratra.coredata.model.nextgenapi.request.LoginRequestDto
import com.brivivio.zalratra.coredata.model.nextgenapi.request.LoginRequestModeDto
import com.brivivio.zalratra.coredata.model.nextgenapi.toUserSession
import com.brivivio.zalratra.coredata.remote.CommonApi
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.hub.StorageHub
import com.brivivio.zalratra.coredata.usecases.StoreTogglesUseCase
import com.brivivio.zalratra.coredata.utils.CodeChallengeBuilder
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import com.brivivio.zalratra.logindomain.model.analytics.LoginAnalyticsEvent
import com.brivivio.zalratra.obdavia.ObdaviaClearDataUseCase
import com.brivivio.zalratra.onboardingdata.storage.fieldscache.OnboardingTaskFieldsPersistenceDelete
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.SetUserSessionUseCase
import com.brivivio.zalratra.timecardmanagementapi.data.storage.TimeCardManagementPersistenceDelete
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

/**
 * Its only mutable state is codeVerifier and the login-params flow; all other members are injected
 * collaborators, and the internal ones can be reached from elsewhere in the same module.
 */
@Suppress("LongParameterList", "TooManyFunctions")
class LoginRepositoryImpl(
    internal val scopeHandler: ScopeHandler,
    private val commonApi: CommonApi,
    internal val loginApi: LoginApi,
    internal val getUserSessionUseCase: GetUserSessionUseCase,
    private val setUserSessionUseCase: SetUserSessionUseCase,
    internal val codeChallengeBuilder: CodeChallengeBuilder,
    internal val storeTogglesUseCase: StoreTogglesUseCase,
    internal val storeCompaniesUseCase: StoreCompaniesUseCase,
    internal val storeAccountsUseCase: StoreAccountsUseCase,
    private val menuRepository: MenuRepository,
    internal val storageHub: StorageHub,
    internal val userSettingsRepository: UserSettingsRepository,
    internal val onboardingTaskFieldsPersistenceDelete: OnboardingTaskFieldsPersistenceDelete,
    internal val timeCardManagementPersistenceDelete: TimeCardManagementPersistenceDelete,
    internal val successLoginAnalyticsTracker: SuccessLoginAnalyticsTracker,
    internal val forceUpgradeApi: ForceUpgradeApi,
    private val getAutomationIdUseCase: GetAutomationIdUseCase,
    internal val loggedInEventBus: LoggedInEventBus,
    internal val obdaviaClearDataUseCase: ObdaviaClearDataUseCase,
    private val timeProvider: TimeProvider,
) : LoginRepository {

    /**
     * Holds the most recently generated verifier and stays null until loginUser or
     * fetchMobileClientId runs; each of those calls replaces the value left by the other.
     */
    var codeVerifier: String? = null

    /**
     * With replay 1, a collector that subscribes late still gets the latest event; the two extra
     * slots with DROP_OLDEST mean an emission never suspends or fails, so when collectors fall
     * behind, the oldest buffered events are lost.
     */
    private val _saveLoginParamsEvent = MutableSharedFlow<LoginWithParamsEvent>(
        replay = 1,
        extraBufferCapacity = 2,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override val saveLoginParamsEvent: Flow<LoginWithParamsEvent> = _saveLoginParamsEvent

    override suspend fun loginUser(
        companyId: String,
        userName: String,
        password: String,
        invalidateRefreshToken: Boolean,
    ): Result<LoginResponse> = withContext(NonCancellable) { // Used not to cancel the request
        apiCall {
            // The old refresh token is read before anything in this call writes a new session.
            val previousSessionRefreshToken = getUserSessionUseCase()?.refreshToken
            val codeVerifier = codeChallengeBuilder.generateCodeVerifier()
            val codeChallenge = codeChallengeBuilder.generateCodeChallenge(codeVerifier)
            val automationId = getAutomationIdUseCase(companyId, userName, password)

            // The refresh token is sent only when invalidateRefreshToken is true; with false it is
            // null even if a session is stored. Both the verifier and its challenge go into the
            // same request.
            val requestBody =
                LoginRequestDto(
                    mode = LoginRequestModeDto.Password,
                    company = companyId,
                    userName = userName,
                    password = password,
                    refreshToken = previousSessionRefreshToken.takeIf { invalidateRefreshToken },
                    codeChallenge = codeChallenge,
                    codeChallengeVerifier = codeVerifier,
                    codeChallengeMethod = "S256",
                    automationId = automationId,
                )
            // The verifier is saved on the instance before the network call, so it stays set even
            // if the request fails; the local val shadows the property, which is why the qualified
            // this is needed.
            this@LoginRepositoryImpl.codeVerifier = codeVerifier
            val loginUserResponse =
                loginApi
                    .login(
                        request = requestBody,
                    )
            val responseData = loginUserResponse.data
            // This check runs before the response is mapped, so on a force-upgrade answer the flag
            // is set and the exception ends the block with nothing stored.
            if (responseData?.shouldForceUpgrade == true) {
                forceUpgradeApi.setForceUpgradeNeeded()
                throw ForceUpgradeException()
            }

            // toUserSession is called on possibly null data, and its null result selects the
            // login-URL branch.
            val userSession = loginUserResponse.data.toUserSession()

            when (userSession) {
                null -> {
                    // This branch needs both loginUrl and sessionId; if either is missing,
                    // requireNotNull throws IllegalArgumentException with the given message
                    // instead of returning a partial response.
                    val loginUrl = requireNotNull(loginUserResponse.data?.loginUrl) { "Login url is null" }
                    val sessionToken = requireNotNull(loginUserResponse.data?.sessionId) { "SessionId is null" }
                    LoginResponse.LoginUrlResponse(
                        loginUrl = loginUrl,
                        loginSessionId = sessionToken,
                    )
                }

                else -> {
                    // Toggles and accounts are stored as empty lists when absent, but a missing
                    // companySet leaves the stored companies as they were. All of this happens
                    // before the session is saved and the event is published.
                    saveMyBrivivioNextGenData(loginResponse = loginUserResponse)
                    storeTogglesUseCase.storeToggles(toggles = loginUserResponse.data?.toggles.orEmpty())
                    loginUserResponse.data?.companySet?.let { storeCompaniesUseCase.storeCompanies(companySet = it) }
                    storeAccountsUseCase.storeAccounts(accounts = loginUserResponse.data?.user?.switchableAccounts.orEmpty())

                    successLoginAnalyticsTracker.track(
                        LoginAnalyticsEvent.createUserLoggedIn(LoginType.Standard, userSession.userType),
                    )
                    saveUserSession(
                        userSession,
                        LoginType.Standard,
                    )
                    // The event is published only after the session has been saved, so listeners
                    // can read the new session.
                    loggedInEventBus.publish()
                    LoginResponse.LoginUserSession
                }
            }
        }
    }

    override suspend fun fetchMobileClientId(): Result<String> = apiCall {
        // requireNotNull throws before the verifier is regenerated, so a missing client id leaves
        // codeVerifier unchanged.
        val clientId = commonApi.getSettings().data.clientId

        requireNotNull(clientId) {
            "Client id is null"
        }
        // Each successful fetch starts a fresh verifier and drops whatever loginUser stored
        // before.
        codeVerifier = codeChallengeBuilder.generateCodeVerifier()
        clientId
    }

    override suspend fun loginWithCode(
        code: String,
        loginType: LoginType,
    ): Result<Boolean> = withContext(NonCancellable) {
        // As in loginUser, NonCancellable lets the exchange finish even if the caller's coroutine
        // is cancelled.
        apiCall { loginWithCodeBlock(code, loginType) }
    }

    override fun saveLoginParams(
        userName: String,
        companyId: String,
        isOnboardingUser: Boolean,
    ) {
        // The Boolean from tryEmit is ignored; with DROP_OLDEST and spare buffer it reports
        // success.
        _saveLoginParamsEvent.tryEmit(
            LoginWithParamsEvent(userName, companyId, isOnboardingUser),
        )
    }

    internal suspend fun saveUserSession(
        userSession: UserSession,
        loginType: LoginType,
    ) {
        // Both values come from the session stored before this login, read before it is
        // overwritten below.
        val storedEmployeeId = getUserSessionUseCase()?.employeeId
        val storedCompanyCode = getUserSessionUseCase()?.companyCode

        // Example: stored ACME/1001 and new OTHER/1001 differ in company code, so a Standard login
        // triggers the full clean, while a SwitchAccounts login skips it. A first login with no
        // stored session compares non-null ids against null and also cleans.
        if ((userSession.employeeId != storedEmployeeId || userSession.companyCode != storedCompanyCode) &&
            loginType != LoginType.SwitchAccounts
        ) {// If company-code/user really changes after a login -> Go through full clean
            // The cleanup finishes, or throws, before the new session is written; a thrown failure
            // means setUserSessionUseCase is not reached.
            clearAllUserRelatedData(userSession)
        }
        // The stored tokenExpiration is the server expiration, as the log below shows it.
        setUserSessionUseCase(
            userSession.copy(
                isUserLoggedIn = true,
            ),
        )
        // The log only follows a successful write, and its user attribute matches the user text in
        // the message.
        Logger.info(
            "[Login user] SUCCESS - User logs in manually: " +
                "accessTokenExpiration: ${userSession.tokenExpiration} " +
                "user: [${userSession.companyCode}/${userSession.employeeId}]",
            LogCategory.Authentication,
            attributes = listOf(getUserSessionIdLoggerAttribute(userSession)),
        )
    }

    /**
     * The jobs run concurrently with no order among them. supervisorScope keeps one failure from cancelling its
     * siblings directly, but awaitAll rethrows the first failure, and that ends the scope.
     */
    private suspend fun clearAllUserRelatedData(userSession: UserSession) =
        supervisorScope {
            listOf(
                async { clearObdaviaData(userSession) },
                async { clearOnboardingTaskFields() },
                async { clearTimeCardManagement() },
                async { clearUserSessionInstances() },
                async { clearUserSettings() },
                async { clearStorages() },
            ).awaitAll()
        }

    internal suspend fun saveMyBrivivioNextGenData(loginResponse: LoginResponseDto) {
        // With no myBrivivio block, the saved menu data is left untouched.
        loginResponse.data?.myBrivivio?.let { menuRepository.saveMenuData(it) }
    }

    /**
     * The attribute value joins company code and employee id with a slash, for example
     * "ACME/1001".
     */
    private fun getUserSessionIdLoggerAttribute(userSession: UserSession): LogAttribute.UserId {
        return LogAttribute.UserId(
            mapOf(
                "userId" to "${userSession.companyCode}/${userSession.employeeId}",
            ),
        )
    }
}
