/*
 * Runs UserSessionRepository and WebDeepLinkRepository against a MockWebServer to check session
 * refresh. In one test every request is answered 401; the test waits until the authentication
 * status reaches LoggedOut and then inspects the recorded SAML call and refresh call. In the other
 * test a session with refresh-lite settings is stored and forceRefreshUserSession is called
 * directly. Both tests set the dispatcher before building the injector, and tear-down shuts the
 * server and closes the injectors.
 */
package com.brivivio.zalratra.coredata

import com.brivivio.zalratra.authenticationapi.domain.model.UserAuthenticationStatus
import com.brivivio.zalratra.coredata.model.RefreshLiteSettingsResponseDto
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.WebDeepLinkRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rule every signed-in API call rests on: a 401 makes the client refresh the session once, and
 * a refresh that the server rejects signs the user out.
 */
@RunWith(RobolectricTestRunner::class)
class SessionRefreshTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        closeCoreDataInjectors()
    }

    @Test
    fun `a call answered 401 whose refresh is rejected signs the user out`() {
        server.dispatcher = object : Dispatcher() {
            // Every request is answered 401, the refresh included, so the refresh is rejected as
            // well.
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setResponseCode(401)
        }
        val injector = coreDataInjector(server)
        injector.signIn()
        val repository = injector.globalScope.get<WebDeepLinkRepository>()
        val userSession = injector.globalScope.get<UserSessionRepository>()

        val result = runBlocking { repository.getSamlForLink(deeplinkName = "payroll") }

        assertTrue(result.isFailure)
        val status = runBlocking {
            // Sign-out may land after the call returns, so the status flow is awaited for up to 30
            // seconds instead of being read once.
            withTimeout(30_000) {
                userSession.userAuthenticationStatus.first { it is UserAuthenticationStatus.LoggedOut }
            }
        }
        assertTrue(status is UserAuthenticationStatus.LoggedOut)
        // Drains the recorded requests in arrival order; the 5-second wait and !! fail the test
        // rather than leave it hanging if a request is missing.
        val requests = List(server.requestCount) { server.takeRequest(5, TimeUnit.SECONDS)!! }
        val call = requests.first { it.path.orEmpty().startsWith("/nextgen/v1/common/saml/") }
        // The deep link name goes in the path, followed by an empty args query.
        assertEquals("/nextgen/v1/common/saml/payroll?args=", call.path)
        // The stored gateway token "gateway" is sent as it is, with no scheme prefix.
        assertEquals("gateway", call.getHeader("Authorization"))
        val refresh = requests.first { it.path == "/nextgen/public/v1/login/refresh" }
        // The refresh body carries the stored refresh token from signedInSession.
        assertTrue(refresh.body.readUtf8().contains("\"refreshToken\":\"refresh-token\""))
    }

    @Test
    fun `a lite refresh that asks for an upgrade while the user context is due reports the upgrade`() {
        server.dispatcher = object : Dispatcher() {
            // Only the lite refresh and user context paths are answered; any other path gets 404.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/nextgen/public/v1/login/refreshLite" -> MockResponse().setBody(
                    """{"data":{"gatewayToken":"gateway-2","jwt":"jwt-2","refreshToken":"refresh-token-2","gatewayEncryptionKey":"key-2",
                       "legacyIdpAuthorization":"idp-2","communitySignalRGatewayKey":"signalr-2","accessTokenExpiration":"2099-01-01T00:00:00Z",
                       "obdavia":null,"refreshLiteSettings":null,"shouldForceUpgrade":true,"termsOfUse":null},"errors":null}""",
                )
                "/nextgen/v1/companies/C1/userContext?includes=all" -> MockResponse().setResponseCode(206).setBody(
                    """{"data":{"toggles":null,"company":null,"companySet":null,"user":null,"myBrivivio":null,
                       "refreshLiteSettings":null,"retirement":null},"errors":null}""",
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
        val injector = coreDataInjector(server)
        val userSession = injector.globalScope.get<UserSessionRepository>()
        // With forceUserContextRefresh set, the user context is due alongside the lite refresh, as
        // the test name puts it.
        val session = signedInSession().copy(
            refreshLiteSettings = RefreshLiteSettingsResponseDto(
                refreshLiteEnabled = true,
                userContextCacheHours = 24.0,
                forceUserContextRefresh = true,
            ),
        )
        runBlocking { userSession.setUserSession(session) }

        // The result can hold a null value, hence getOrThrow()!! below.
        val result = runBlocking { userSession.forceRefreshUserSession() }

        // The shouldForceUpgrade true from the lite refresh must still be reported after the user
        // context fetch.
        assertTrue(result.getOrThrow()!!.isForceUpgradeRequired)
    }
}
