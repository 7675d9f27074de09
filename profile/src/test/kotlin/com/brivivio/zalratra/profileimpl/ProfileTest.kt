package com.brivivio.zalratra.profileimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.profileimpl.di.registerProfileModule
import com.brivivio.zalratra.profileimpl.domain.repository.NotificationPreferencesRepository
import com.brivivio.zalratra.profileimpl.domain.repository.UserProfileRepository
import com.brivivio.zalratra.profiletest.ProfileTestKoin
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        server.enqueue(MockResponse().setBody("""{"isSuccessful":true}"""))

        val result = injector.userSessionScope.get<UserProfileRepository>().deleteAccount("sam@example.com")

        assertEquals(true, result.getOrThrow()?.isSuccessful)
        val request = server.takeRequest()
        assertTrue(request.path!!.endsWith("mobile/v1/profile/accountDeletionRequest"))
        assertTrue(request.body.readUtf8().contains("\"contactEmail\":\"sam@example.com\""))
    }

    @Test
    fun `choosing notification channels saves them for my identity`() = runBlocking {
        server.enqueue(MockResponse())
        val preferences = injector.userSessionScope.get<NotificationPreferencesRepository>()

        val saved = preferences.setState(
            NotificationPreferencesRepository.NotificationsState(workEmailEnabled = true, personalEmailEnabled = false),
        )

        assertTrue(saved.isSuccess)
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertTrue(request.path!!, request.path!!.endsWith("Communication/v2/Identities/identity/NotificationPreferences"))
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"workEmailEnabled\":true") && body.contains("\"personalEmailEnabled\":false"))
    }
}
