/*
 * Logs a user in through the next-gen login API, either by password or by exchanging an
 * authorization code, and stores the resulting session, menu data and toggles. A password login
 * may return a login URL and session id instead of a session; the code verifier it generated is
 * kept in codeVerifier so a later loginIdp can complete the code exchange. fetchMobileClientId
 * also replaces that verifier, and loginIdp fails unless one of these two has run first. Both
 * login paths reject error responses, clean up the previous user's data when the employee or
 * company changes, and restart the app if an upgrade is forced. Login parameters are published to
 * collectors through a replaying shared flow.
 */
package com.brivivio.zalratra.coredata.repository.login

import android.content.Context
import com.brivivio.zalratra.base.getCurrentTimeMillis
import com.brivivio.zalratra.base.extensions.restartApplication
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.UiAutomationRegistry
import com.brivivio.zalratra.coredata.api.ApiProvider
import com.brivivio.zalratra.coredata.model.AutomationRequest
import com.brivivio.zalratra.coredata.model.UserSession
import com.brivivio.zalratra.coredata.model.getRefreshTokenForLogger
import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseNextGenDto
import com.brivivio.zalratra.coredata.model.nextgenapi.mapToUserSession
import com.brivivio.zalratra.coredata.model.nextgenapi.request.LoginRequestNextGen
import com.brivivio.zalratra.coredata.model.nextgenapi.request.LoginRequestNextGenMode
import com.brivivio.zalratra.coredata.remote.AutomationApi
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.remote.nextgenapi.CommonApi
import com.brivivio.zalratra.coredata.remote.nextgenapi.LoginNextGenApi
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.coredata.repository.TrackAuditEventRepository
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.hub.StorageHub
import com.brivivio.zalratra.coredata.utils.CodeChallengeBuilder
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class LoginRepositoryImpl(
    private val injector: Injector,
) : LoginRepository {
    // Dependencies are resolved from the user session scope or the global scope
    private val commonApi =
        (if (ApiProvider::class is UserSessionScope) injector.userSessionScope else injector.globalScope)
            .get<ApiProvider>(ApiProvider::class, null, null).retrofit.create(CommonApi::class.java)
    /**
     * Like the other dependencies, this is resolved once, when the repository is constructed, and
     * kept for its lifetime.
     */
    private val loginNextGenApi =
        (if (ApiProvider::class is UserSessionScope) injector.userSessionScope else injector.globalScope)
            .get<ApiProvider>(ApiProvider::class, null, null).retrofit.create(LoginNextGenApi::class.java)
    private val userSessionRepository =
        (if (UserSessionRepository::class is UserSessionScope) injector.userSessionScope else injector.globalScope)
            .get<UserSessionRepository>(UserSessionRepository::class, null, null)
    private val codeChallengeBuilder =
        (if (CodeChallengeBuilder::class is UserSessionScope) injector.userSessionScope else injector.globalScope)
            .get<CodeChallengeBuilder>(CodeChallengeBuilder::class, null, null)
    private val toggleRepository =
        (if (ToggleRepository::class is UserSessionScope) injector.userSessionScope else injector.globalScope)
            .get<ToggleRepository>(ToggleRepository::class, null, null)
    private val menuRepository =
        (if (MenuRepository::class is UserSessionScope) injector.userSessionScope else injector.globalScope)
            .get<MenuRepository>(MenuRepository::class, null, null)
    private val userSettingsRepository =
        (if (UserSettingsRepository::class is UserSessionScope) injector.userSessionScope else injector.globalScope)
            .get<UserSettingsRepository>(UserSettingsRepository::class, null, null)
    private val trackAuditEventRepository =
        (if (TrackAuditEventRepository::class is UserSessionScope) injector.userSessionScope else injector.globalScope)
            .get<TrackAuditEventRepository>(TrackAuditEventRepository::class, null, null)
    private val storageHub =
        (if (StorageHub::class is UserSessionScope) injector.userSessionScope else injector.globalScope)
            .get<StorageHub>(StorageHub::class, null, null)
    private val automationApi =
        (if (ApiProvider::class is UserSessionScope) injector.userSessionScope else injector.globalScope)
            .get<ApiProvider>(ApiProvider::class, null, null).retrofit.create(AutomationApi::class.java)
    private val context =
        (if (Context::class is UserSessionScope) injector.userSessionScope else injector.globalScope)
            .get<Context>(Context::class, null, null)

    /**
     * Single-use PKCE verifier shared between calls: written by fetchMobileClientId and
     * loginUserNextGenApi, read by loginIdp, and cleared after a successful loginIdp.
     */
    private var codeVerifier: String? = null
    /**
     * Set through challengeQuestionRequired; when true, password login skips requesting an
     * automation id even while UI tests run.
     */
    private var isChallengeQuestionBypassDisabled: Boolean = false
    /**
     * With replay 1 a late collector still receives the most recent parameters. The replay slot
     * plus two extra slots hold three events, and DROP_OLDEST discards the oldest beyond that, so
     * tryEmit never has to suspend.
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
    ): Result<LoginResponse> {
        // Password login always goes through the next-gen API path.
        return loginUserNextGenApi(
            companyId = companyId,
            userName = userName,
            password = password,
            invalidateRefreshToken = invalidateRefreshToken,
        )
    }

    override suspend fun loginIdp(
        code: String,
    ): Result<Boolean> = apiCall {
        // May be null when no session is stored yet; it is passed along as is.
        val refreshToken = userSessionRepository.getUserSession()?.refreshToken
        val mode = LoginRequestNextGenMode.AuthorizationCode.mode
        // error throws IllegalStateException, so without a prior fetchMobileClientId or password
        // login no request is sent.
        val verifier = codeVerifier ?: return@apiCall error("Code verifier is null")
        val loginRequestNextGen = LoginRequestNextGen(
            mode = mode,
            refreshToken = refreshToken,
            authorizationCode = code,
            codeVerifier = verifier,
        )
        val loginResponse = loginNextGenApi.login(loginRequestNextGen)
        // Error entries in the response abort the flow before any mapping or storage happens.
        processErrorIfNeeded(loginResponse)
        // Unlike password login, a missing session here is a failure rather than a redirect to a
        // login URL.
        val userSession = requireNotNull(loginResponse.data.mapToUserSession()) { "userSession is null" }

        saveMyBrivivioNextGenData(loginResponse)
        saveUserSession(userSession)
        // Toggles are stored under the employee id of the session just saved.
        toggleRepository.storeToggles(userSession.employeeId, loginResponse.data?.toggles)

        // Clearing makes the verifier single-use: a repeated loginIdp fails at the null check
        // until a new verifier is generated.
        codeVerifier = null

        // The restart happens only after the session and toggles have been stored.
        if (loginResponse.data?.shouldForceUpgrade == true) {
            context.restartApplication()
        }
        return@apiCall true
    }

    override suspend fun fetchMobileClientId(): Result<FetchClientIdResponse> = apiCall {
        val res = commonApi.getSettings()
        // If the client id is missing, this throws before the verifier below is replaced, so any
        // earlier verifier stays in place.
        val clientId = requireNotNull(res.data.clientId) { "Client id is null" }
        // A fresh verifier is generated and kept for the loginIdp call that follows the browser
        // sign-in.
        val newCodeVerifier = codeChallengeBuilder.generateCodeVerifier()
        codeVerifier = newCodeVerifier
        return@apiCall FetchClientIdResponse(clientId = clientId)
    }

    override fun saveLoginParams(userName: String, companyId: String, isOnboardingUser: Boolean) {
        // The Boolean returned by tryEmit is ignored; with DROP_OLDEST it always accepts the
        // event.
        _saveLoginParamsEvent.tryEmit(LoginWithParamsEvent(userName, companyId, isOnboardingUser))
    }

    override fun challengeQuestionRequired(required: Boolean) {
        isChallengeQuestionBypassDisabled = required
    }

    private suspend fun loginUserNextGenApi(
        companyId: String,
        userName: String,
        password: String,
        invalidateRefreshToken: Boolean,
    ): Result<LoginResponse> = apiCall {
        val refreshToken = userSessionRepository.getUserSession()?.refreshToken
        // An automation id is requested only while UI tests run and the challenge-question bypass
        // has not been disabled; otherwise the field is sent as null.
        val automationId = if (UiAutomationRegistry.isRunningTest() && !isChallengeQuestionBypassDisabled) {
            val result = automationApi.initialize(AutomationRequest(companyId, userName, password))
            result.automationId
        } else {
            null
        }
        val verifier = codeChallengeBuilder.generateCodeVerifier()
        val codeChallenge = codeChallengeBuilder.generateCodeChallenge(verifier)
        // The request labels the challenge method S256, which must match how generateCodeChallenge
        // derives the challenge from the verifier.
        val method = "S256"
        val mode = LoginRequestNextGenMode.Password.mode
        val loginRequestNextGen = LoginRequestNextGen(
            mode = mode,
            companyId = companyId,
            username = userName,
            password = password,
            refreshToken = if (invalidateRefreshToken) refreshToken else null,
            codeChallenge = codeChallenge,
            codeVerifier = verifier,
            codeChallengeMethod = method,
            automationId = automationId,
        )
        // The verifier is kept before the request, even if the login fails, so that after a
        // LoginUrl response loginIdp sends the verifier that matches the challenge just submitted.
        codeVerifier = verifier
        val loginResponse = loginNextGenApi.login(loginRequestNextGen)
        processErrorIfNeeded(loginResponse)
        val userSession = loginResponse.data.mapToUserSession()
        // A response without a session means the sign-in continues in a browser: the caller gets
        // the URL and session id, and nothing is stored.
        if (userSession == null) {
            // If either value is missing as well, requireNotNull throws IllegalArgumentException.
            val loginUrl = requireNotNull(loginResponse.data?.loginUrl) { "Login url is null" }
            val sessionId = requireNotNull(loginResponse.data?.sessionId) { "SessionId is null" }
            return@apiCall LoginResponse.LoginUrl(loginUrl, sessionId)
        }

        saveMyBrivivioNextGenData(loginResponse)
        saveUserSession(userSession)
        toggleRepository.storeToggles(userSession.employeeId, loginResponse.data?.toggles)
        if (loginResponse.data?.shouldForceUpgrade == true) {
            context.restartApplication()
        }
        return@apiCall LoginResponse.LoginUserSession
    }

    /**
     * A null or empty error list passes silently. Otherwise only the first error is used: a
     * missing code becomes an empty string and a missing message becomes "Login error".
     */
    private fun processErrorIfNeeded(loginResponse: LoginResponseNextGenDto) {
        if (!loginResponse.errors.isNullOrEmpty()) {
            val errorCode = loginResponse.errors.first().code ?: ""
            throw ApiDataException(
                loginResponse.errors.first().message ?: "Login error",
                errorCode = errorCode,
            )
        }
    }

    private suspend fun saveUserSession(userSession: UserSession) {
        // If logging in with a different user: cleanup
        val previousEmployeeId = userSessionRepository.getUserSession()?.employeeId
        val previousCompanyCode = userSessionRepository.getUserSession()?.companyCode
        // For example, a previous C1/42 and a new C1/43 differ in employee id, so the cleanup
        // runs; logging in again as C1/42 keeps the existing data.
        if (userSession.employeeId != previousEmployeeId || userSession.companyCode != previousCompanyCode) {
            // Clear storages of the previous user
            storageHub.cleanupStoragesUponUserSwitch()
            // Clean user settings in case they exist
            userSettingsRepository.clearUserSettings()
            // Clear prev tracking id
            trackAuditEventRepository.clearTrackingId()
            // Clear user session scoped instances
            injector.clearUserSessionInstances()
        }

        // When the response has no refresh expiration, the previous session's value is kept; this
        // is still null if there was no previous session.
        val refreshTokenExpiration = userSession.refreshTokenExpiration ?: run {
            val temp = userSessionRepository.getUserSession()?.refreshTokenExpiration
            Logger.warning(
                "[Login user] - userSession.refreshTokenExpiration is null, using old one: $temp " +
                    "[refreshToken: ${userSession.getRefreshTokenForLogger()}]",
                logCategory = LogCategory.Authentication,
                logAttributes = listOf(getUserSessionIdLoggerAttribute(userSession)),
            )
            temp
        }

        // The saved session always marks the one-time passcode data as accepted, with the current
        // time in milliseconds stored as a string.
        val updatedUserSession = userSession.copy(
            refreshTokenExpiration = refreshTokenExpiration,
            hasAcceptedOneTimePasscodeData = true,
            oneTimePasscodeAcceptedAt = getCurrentTimeMillis().toString(),
        )
        userSessionRepository.setUserSession(updatedUserSession)
        // These values come from the incoming session, so a fallback refresh expiration chosen
        // above does not appear in this message.
        Logger.info(
            "[Login user] SUCCESS - User logs in manually: " +
                "accessTokenExpiration: ${userSession.tokenExpiration} refreshTokenExpiration: ${userSession.refreshTokenExpiration} " +
                "user: [${userSession.companyCode}/${userSession.employeeId}] " +
                "[refreshToken: ${userSession.getRefreshTokenForLogger()}]",
            logCategory = LogCategory.Authentication,
            logAttributes = listOf(getUserSessionIdLoggerAttribute(userSession)),
        )
    }

    private suspend fun saveMyBrivivioNextGenData(loginResponse: LoginResponseNextGenDto) {
        // Nothing is saved when the response has no data or no myBrivivio section.
        loginResponse.data?.myBrivivio?.let { menuRepository.saveMenuData(it) }
    }

    /**
     * Builds the userId attribute as companyCode/employeeId, e.g. "C1/42".
     */
    private fun getUserSessionIdLoggerAttribute(userSession: UserSession) =
        LogAttribute.UserId(mapOf("userId" to "${userSession.companyCode}/${userSession.employeeId}"))
}
