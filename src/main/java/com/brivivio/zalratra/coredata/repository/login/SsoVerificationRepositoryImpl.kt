/*
 * Runs an authorization-code SSO login in two steps that share the codeVerifier field.
 * fetchMobileClientId reads the client id from the settings endpoint and generates a fresh
 * verifier. loginWithCode then sends the code with that verifier and throws if the response lists
 * errors. On success it stores the session, menu data and toggles, then clears the verifier.
 * fetchMobileClientId must therefore succeed on the same instance before loginWithCode is called.
 */
package com.brivivio.zalratra.coredata.repository.login

import com.brivivio.zalratra.base.getCurrentTimeMillis
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.api.ApiProvider
import com.brivivio.zalratra.coredata.model.ClientIdDto
import com.brivivio.zalratra.coredata.model.UserSession
import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseNextGenDto
import com.brivivio.zalratra.coredata.model.nextgenapi.mapToUserSession
import com.brivivio.zalratra.coredata.model.nextgenapi.request.LoginRequestNextGen
import com.brivivio.zalratra.coredata.model.nextgenapi.request.LoginRequestNextGenMode
import com.brivivio.zalratra.coredata.remote.ReadDataApiRetryPolicy
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.remote.nextgenapi.CommonApi
import com.brivivio.zalratra.coredata.remote.nextgenapi.LoginNextGenApi
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.resultFlow
import com.brivivio.zalratra.coredata.utils.CodeChallengeBuilder
import kotlinx.coroutines.flow.Flow

internal class SsoVerificationRepositoryImpl(injector: Injector) : SsoVerificationRepository {

    /**
     * Set by fetchMobileClientId and reset to null only after a fully saved login, so reusing a
     * consumed verifier makes loginWithCode throw.
     */
    private var codeVerifier: String? = null

    private val commonApi = injector.globalScope.get<ApiProvider>().retrofit.create(
        CommonApi::class.java,
    )

    private val loginApi = injector.globalScope.get<ApiProvider>().retrofit.create(
        LoginNextGenApi::class.java,
    )

    private val codeChallengeBuilder = injector.globalScope.get<CodeChallengeBuilder>()
    private val userSessionRepository = injector.globalScope.get<UserSessionRepository>()
    private val menuRepository = injector.globalScope.get<MenuRepository>()
    private val toggleRepository = injector.globalScope.get<ToggleRepository>()

    override suspend fun fetchMobileClientId(): Flow<Result<ClientIdDto>> {
        return resultFlow(policy = ReadDataApiRetryPolicy()) {
            val clientId = requireNotNull(commonApi.getSettings().data.clientId) { "Client id is null" }
            // Reached only after the client id is confirmed non-null, so a missing id leaves any
            // earlier verifier unchanged.
            codeVerifier = codeChallengeBuilder.generateCodeVerifier()
            ClientIdDto(clientId)
        }
    }

    override fun loginWithCode(code: String): Flow<Result<Boolean>> {
        return resultFlow {
            val nextGenRequestDto = LoginRequestNextGen(
                authMode = LoginRequestNextGenMode.AuthorizationCode.getMode(),
                code = code,
                codeVerifier = codeVerifier ?: error("Code verifier is null"),
            )
            val loginResponse = loginApi.login(nextGenRequestDto)
            // Runs before mapping, so an error response never reaches session, menu or toggle
            // storage.
            processErrorIfNeeded(loginResponse)

            val userSession =
                requireNotNull(loginResponse.data.mapToUserSession()) { "userSession is null" }
            saveUserSession(userSession)
            saveMyBrivivioNextGenData(loginResponse)
            toggleRepository.storeToggles(userSession.employeeId, loginResponse.data?.toggles)

            // Cleared only after all three saves finish; if any step throws, the verifier stays
            // set for another attempt.
            codeVerifier = null

            true
        }
    }

    private fun processErrorIfNeeded(loginResponse: LoginResponseNextGenDto) {
        // A null list and an empty list both count as success, because the `== true` check treats
        // null as false.
        if (loginResponse.errors?.isNotEmpty() == true) {
            // Only the first error is reported; a missing message falls back to "SSO Login error"
            // and a missing code to an empty status code.
            throw ApiDataException(
                message = loginResponse.errors.first().message ?: "SSO Login error",
                statusCode = loginResponse.errors.first().code ?: "",
            )
        }
    }

    private suspend fun saveUserSession(userSession: UserSession) {
        // The stored copy records the login time as a millisecond string and flags that login
        // verification is still needed.
        userSessionRepository.setUserSession(
            userSession.copy(
                loginTimeStamp = getCurrentTimeMillis().toString(),
                isLoginVerificationNeeded = true,
            ),
        )
    }

    private suspend fun saveMyBrivivioNextGenData(loginResponse: LoginResponseNextGenDto) {
        // Saves nothing when either data or myBrivivio is null.
        loginResponse.data?.myBrivivio?.let { menuRepository.saveMenuData(it) }
    }
}
