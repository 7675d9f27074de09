package com.brivivio.zalratra.coredata

import com.brivivio.zalratra.authenticationapi.domain.model.UserAuthenticationStatus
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
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setResponseCode(401)
        }
        val injector = coreDataInjector(server)
        injector.signIn()
        val repository = injector.globalScope.get<WebDeepLinkRepository>()
        val userSession = injector.globalScope.get<UserSessionRepository>()

        val result = runBlocking { repository.getSamlForLink(deeplinkName = "payroll") }

        assertTrue(result.isFailure)
        val status = runBlocking {
            withTimeout(30_000) {
                userSession.userAuthenticationStatus.first { it is UserAuthenticationStatus.LoggedOut }
            }
        }
        assertTrue(status is UserAuthenticationStatus.LoggedOut)
        val requests = List(server.requestCount) { server.takeRequest(5, TimeUnit.SECONDS)!! }
        val call = requests.first { it.path.orEmpty().startsWith("/nextgen/v1/common/saml/") }
        assertEquals("/nextgen/v1/common/saml/payroll?args=", call.path)
        assertEquals("gateway", call.getHeader("Authorization"))
        val refresh = requests.first { it.path == "/nextgen/public/v1/login/refresh" }
        assertTrue(refresh.body.readUtf8().contains("\"refreshToken\":\"refresh-token\""))
    }
}
