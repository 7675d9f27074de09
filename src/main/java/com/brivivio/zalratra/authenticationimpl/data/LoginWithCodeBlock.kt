/*
 * Exchanges an authorization code for a user session through the login API, sending any stored
 * refresh token and the repository's code verifier. A force-upgrade flag in the response aborts
 * with an exception before anything is stored. Otherwise it saves the session, toggles, companies
 * and accounts, clears the verifier, then fires analytics and a logged-in event.
 */
package com.brivivio.zalratra.authenticationimpl.data

import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.coredata.model.nextgenapi.request.LoginRequestDto
import com.brivivio.zalratra.coredata.model.nextgenapi.request.LoginRequestModeDto
import com.brivivio.zalratra.coredata.model.nextgenapi.toUserSession
import com.brivivio.zalratra.logindomain.model.analytics.LoginAnalyticsEvent

@Suppress("CyclomaticComplexMethod")
internal suspend fun LoginRepositoryImpl.loginWithCodeBlock(
    code: String,
    loginType: LoginType
): Boolean {
    val userSession = getUserSessionUseCase()
    // Null when no session is stored, so the request then carries no refresh token.
    val refreshToken = userSession?.refreshToken

    // Reuse an existing code verifier; only generate one when none is set yet
    if (codeVerifier == null) {
        codeVerifier = codeChallengeBuilder.generateCodeVerifier()
    }

    val response = loginApi.login(
        request = LoginRequestDto(
            mode = LoginRequestModeDto.AuthorizationCode,
            refreshToken = refreshToken,
            code = code,
            codeChallengeVerifier = codeVerifier,
        )
    )

    if (response.data?.shouldForceUpgrade == true) {
        forceUpgradeApi.setForceUpgradeNeeded()
        throw ForceUpgradeException()
    }

    // requireNotNull throws IllegalArgumentException when no session can be built, before anything
    // is saved.
    val userSessionDto = requireNotNull(response.data.toUserSession()) { "userSession is null" }
    saveUserSession(userSessionDto, loginType)
    saveMyBrivivioNextGenData(response)
    storeTogglesUseCase.storeToggles(toggles = response.data?.toggles.orEmpty())
    response.data?.companySet?.let { storeCompaniesUseCase.storeCompanies(companySet = it) }
    storeAccountsUseCase.storeAccounts(response.data?.user?.switchableAccounts ?: emptyList())
    // Cleared only after every save succeeds; if an earlier step throws, the verifier stays set
    // and is reused on the next attempt.
    codeVerifier = null

    val event = LoginAnalyticsEvent.createUserLoggedIn(loginType, userSessionDto.userType)
    successLoginAnalyticsTracker.track(event)
    loggedInEventBus.publish()
    return true
}
