package com.brivivio.zalratra.authenticationimpl.data

import com.brivivio.zalratra.authenticationapi.domain.model.LoginResponse
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.coredata.model.nextgenapi.request.LoginRequestDto
import com.brivivio.zalratra.coredata.model.nextgenapi.request.LoginRequestModeDto
import com.brivivio.zalratra.coredata.model.nextgenapi.toUserSession
import com.brivivio.zalratra.logindomain.model.analytics.LoginAnalyticsEvent

override suspend fun loginUser(
        companyId: String,
        userName: String,
        password: String,
        invalidateRefreshToken: Boolean,
    ): LoginResponse {
        val previousSessionRefreshToken = getUserSessionUseCase()?.refreshToken
        val codeVerifier = codeChallengeBuilder.generateCodeVerifier()
        // The challenge must match the "S256" method sent below.
        val codeChallenge = codeChallengeBuilder.generateCodeChallenge(codeVerifier)
        val automationId = getAutomationIdUseCase(companyId, userName, password)

        val requestBody =
            LoginRequestDto(
                loginMode = LoginRequestModeDto.Password,
                companyId = companyId,
                username = userName,
                password = password,
                previousSessionRefreshToken = previousSessionRefreshToken.takeIf { invalidateRefreshToken },
                codeChallenge = codeChallenge,
                codeVerifier = codeVerifier,
                codeChallengeMethod = "S256",
                automationId = automationId,
            )
        // Stored before the request, so it is already set if login throws or returns a login URL
        // instead of a session.
        setCodeVerifier(codeVerifier = codeVerifier)
        val loginUserResponse =
            loginApi
                .login(
                    requestBody = requestBody,
                )
        val responseData = loginUserResponse.data
        // Checked before the session is parsed, so a forced upgrade throws before anything is
        // stored or published.
        if (responseData?.shouldForceUpgrade == true) {
            forceUpgradeApi.setForceUpgradeNeeded()
            throw ForceUpgradeException()
        }

        val userSession = loginUserResponse.data.toUserSession()

        return when (userSession) {
            null -> {
                // With no session, the response must carry both a login URL and a session id;
                // either missing throws IllegalArgumentException.
                val loginUrl = requireNotNull(loginUserResponse.data?.loginUrl) { "Login url is null" }
                val sessionToken = requireNotNull(loginUserResponse.data?.sessionId) { "SessionId is null" }
                LoginResponse.LoginUrlResponse(
                    loginUrl = loginUrl,
                    nextGenSessionId = sessionToken,
                )
            }

            else -> {
                saveMyBrivivioNextGenData(responseData = loginUserResponse)
                storeTogglesUseCase.storeToggles(toggles = loginUserResponse.data?.toggles)
                storeCompaniesUseCase.storeCompanies(companies = loginUserResponse.data?.companySet)
                storeAccountsUseCase.storeAccounts(accounts = loginUserResponse.data?.user?.switchableAccounts.orEmpty())

                successLoginAnalyticsTracker.track(
                    LoginAnalyticsEvent.createUserLoggedIn(LoginType.Standard, userSession.userType),
                )
                saveUserSession(
                    userSession,
                    LoginType.Standard,
                )
                // Published last, after the session and related data are saved.
                loggedInEventBus.publish()
                LoginResponse.LoginUserSession
            }
        }
    }
