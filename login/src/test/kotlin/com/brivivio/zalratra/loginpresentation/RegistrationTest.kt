package com.brivivio.zalratra.loginpresentation

import android.os.Looper
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.loginpresentation.di.registerLoginPresentationModule
import com.brivivio.zalratra.loginpresentation.registration.PhoneViewModel
import com.brivivio.zalratra.termsandconditionsimpl.di.registerTermsAndConditionsModule
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Registering a new account starts with the phone: the typed number is sent for an SMS code and
 * the code screen opens for the verification the server started.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        LoginTestKoin.start(server, signedIn = false) {
            registerForceUpgradePresentationModule()
            registerTermsAndConditionsModule()
            registerLoginPresentationModule()
        }
    }

    @After
    fun tearDown() {
        LoginTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the typed phone number is sent for a code and the code screen opens`() {
        server.enqueue(MockResponse().setBody("""{"phoneVerificationId":42,"expires":"2099-01-01T00:00:00Z","attemptsRemaining":3}"""))
        val viewModel = GlobalContext.get().get<PhoneViewModel>()

        viewModel.updateTypedNumber("2015550123")
        viewModel.updateDisplayNumber("(201) 555-0123")
        viewModel.registerPhoneNumber { }

        val deadline = System.currentTimeMillis() + 5_000
        while (server.requestCount == 0 && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertTrue(request.path!!, request.path!!.endsWith("security/v2/registration/phoneVerifications"))
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"mobilePhone\":\"201-555-0123\"") && body.contains("\"method\":\"sms\""))
        val event = runBlocking {
            withTimeout(5_000) {
                while (viewModel.uiState.value.isLoading) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                viewModel.uiEvent.first()
            }
        }
        assertEquals(PhoneViewModel.UiEvent.NavigateToVerificationScreen("(201) 555-0123", 42), event)
    }
}
