/*
 * Runs BadgeCountRepository against a MockWebServer that answers only the badge endpoint, once.
 * The test checks the request the repository sends, how the reply becomes badges, and that a
 * failed refresh keeps the earlier counts. The injector is pointed at the server and given a
 * signed-in session, and only then is the repository taken from the user-session scope. stop shuts
 * the server down and closes the injectors after the test.
 */
package com.brivivio.zalratra.badgesimpl

import android.app.Application
import com.brivivio.zalratra.badges.Badge
import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.signedInSession
import com.brivivio.zalratra.coredomain.closeCoreDomainInjectors
import com.brivivio.zalratra.coredomain.coreDomainInjector
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BadgeCountRepositoryTest {

    private val server = MockWebServer()

    @After
    fun stop() {
        server.shutdown()
        closeCoreDomainInjectors()
    }

    @Test
    fun `badge counts come from the server, unreadable ones are left out and a failure keeps them`() = runBlocking {
        // The first badge request is answered, later ones fail; any other call of the session is not
        // found.
        val badgeRequests = LinkedBlockingQueue<RecordedRequest>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path != "/nextgen/v1/badge" -> MockResponse().setResponseCode(404)
                // The request is added to badgeRequests before its size is read, so the size is 1
                // only for the first badge request; that one gets the body, and every later one
                // gets 400.
                badgeRequests.also { it += request }.size == 1 -> MockResponse().setBody(
                    """{"data":[{"name":"punch","value":"3"},{"name":"tasks","value":"1.5"},{"name":"alerts"}]}""",
                )
                else -> MockResponse().setResponseCode(400)
            }
        }
        val injector = coreDomainInjector(server)
        injector.globalScope.get<UserSessionRepository>().setUserSession(signedInSession())
        val repository = injector.userSessionScope.get<BadgeCountRepository>()

        assertTrue(repository.fetchBadgeCount("punch", useCache = false).isSuccess)
        val request = badgeRequests.single()
        assertEquals("POST", request.method)
        // The body names the single requested badge and passes useCache exactly as given.
        assertEquals("""{"badges":["punch"],"useCache":false}""", request.body.readUtf8())
        // Only punch survives, with "3" read as 3; "1.5" is not a whole number and alerts has no
        // value, so both are dropped.
        assertEquals(listOf(Badge("punch", 3)), repository.getBadges().first())
        // A badge with no stored count reads as 0.
        assertEquals(0, repository.getBadgeCountFlow("tasks").first())

        // The second badge request gets 400, so the fetch fails, and the count of 3 stored by the
        // first one is still returned below.
        assertTrue(repository.fetchBadgeCount("punch", useCache = true).isFailure)
        assertEquals(3, repository.getBadgeCountFlow("punch").first())
    }
}
