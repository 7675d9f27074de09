package com.brivivio.zalratra.profileimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.profileimpl.di.registerProfileModule
import com.brivivio.zalratra.profileimpl.domain.repository.NotificationPreferencesRepository
import com.brivivio.zalratra.profileimpl.domain.repository.UserProfileRepository
import com.brivivio.zalratra.profiletest.ProfileTestKoin
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * The profile jobs through the repositories that registerProfileModule joins, with MockWebServer
 * as the profile and communication APIs.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private val server = MockWebServer()
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.start()
        injector = ProfileTestKoin.start(server) { registerProfileModule(InstanceScope.UserSession) }
    }

    @After
    fun tearDown() {
        ProfileTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `an account deletion request sends my contact email`() = runBlocking {
        answerEveryRequest("""{"isSuccessful":true}""")

        val result = injector.userSessionScope.get<UserProfileRepository>().deleteAccount("sam@example.com")

        assertEquals(true, result.getOrThrow()?.isSuccessful)
        val request = requestTo("mobile/v1/profile/accountDeletionRequest")
        assertTrue(request.body.readUtf8().contains("\"contactEmail\":\"sam@example.com\""))
    }

    @Test
    fun `choosing notification channels saves them for my identity`() = runBlocking {
        answerEveryRequest("")
        val preferences = injector.userSessionScope.get<NotificationPreferencesRepository>()

        val saved = preferences.setState(
            NotificationPreferencesRepository.NotificationsState(workEmailEnabled = true, personalEmailEnabled = false),
        )

        assertTrue(saved.isSuccess)
        val request = requestTo("Communication/v2/Identities/identity/NotificationPreferences")
        assertEquals("POST", request.method)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"workEmailEnabled\":true") && body.contains("\"personalEmailEnabled\":false"))
    }

    /**
     * Other parts of the session may call the server while a job runs, so every request gets
     * [body] rather than one queued answer that the first caller would take.
     */
    private fun answerEveryRequest(body: String) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(body)
        }
    }

    /** The first request whose path ends with [pathEnd]. */
    private fun requestTo(pathEnd: String): RecordedRequest =
        generateSequence { server.takeRequest(15, TimeUnit.SECONDS) }.first { it.path!!.endsWith(pathEnd) }
}
