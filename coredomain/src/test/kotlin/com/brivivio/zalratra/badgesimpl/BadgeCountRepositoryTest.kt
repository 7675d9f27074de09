package com.brivivio.zalratra.badgesimpl

import android.app.Application
import com.brivivio.zalratra.badges.Badge
import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredomain.coreDomainInjector
import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BadgeCountRepositoryTest {

    private val server = MockWebServer()

    private val signedInSession = UserSessionEntity(
        appVersion = "26.3.5",
        jwtToken = "jwt",
        refreshToken = "refresh-token",
        tokenExpiration = "2099-01-01T00:00:00Z",
        gatewayEncryptionKey = "encryption-key",
        gatewayToken = "gateway-token",
        loginId = "1",
        userName = "jdoe",
        employeeId = "E1",
        firstName = "Jane",
        lastName = "Doe",
        email = "jane@company.example",
        companyCode = "C1",
        companyName = "Company",
        workWeekStartDay = 1,
        identityKey = "identity",
        isSupervisor = false,
        termsOfUses = null,
        imageKey = null,
        isUserLoggedIn = true,
        refreshLiteSettings = null,
    )

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun `badge counts come from the server, unreadable ones are left out and a failure keeps them`() = runBlocking {
        server.enqueue(
            MockResponse().setBody(
                """{"data":[{"name":"punch","value":"3"},{"name":"tasks","value":"1.5"},{"name":"alerts"}]}""",
            ),
        )
        server.enqueue(MockResponse().setResponseCode(400))
        AndroidKeyStoreStandIn.install()
        val injector = coreDomainInjector(server)
        injector.globalScope.get<UserSessionRepository>().setUserSession(signedInSession)
        val repository = injector.userSessionScope.get<BadgeCountRepository>()

        assertTrue(repository.fetchBadgeCount("punch", useCache = false).isSuccess)
        val request = server.takeRequest()
        assertEquals("POST /nextgen/v1/badge", "${request.method} ${request.path}")
        assertEquals("""{"badges":["punch"],"useCache":false}""", request.body.readUtf8())
        assertEquals(listOf(Badge("punch", 3)), repository.getBadges().first())
        assertEquals(0, repository.getBadgeCountFlow("tasks").first())

        assertTrue(repository.fetchBadgeCount("punch", useCache = true).isFailure)
        assertEquals(3, repository.getBadgeCountFlow("punch").first())
    }
}
