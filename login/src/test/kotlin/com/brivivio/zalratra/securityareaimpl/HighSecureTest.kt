package com.brivivio.zalratra.securityareaimpl

import android.os.Looper
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.loginpresentation.LoginTestKoin
import com.brivivio.zalratra.loginpresentation.di.registerLoginPresentationModule
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import com.brivivio.zalratra.securityareaimpl.di.registerSecurityAreaModule
import com.brivivio.zalratra.securityareaimpl.presentation.highsecure.HighSecureViewModel
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Opening a protected area with the password again: the password is checked by the server and a
 * confirmed password completes the security flow as authorized.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class HighSecureTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
    }

    @After
    fun tearDown() {
        LoginTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the re-entered password is checked and completes the security flow`() {
        server.enqueue(MockResponse().setBody("""{"data":{"success":true,"description":null}}"""))
        val injector = LoginTestKoin.start(server) {
            registerForceUpgradePresentationModule()
            registerLoginPresentationModule()
            registerSecurityAreaModule(InstanceScope.UserSession)
        }
        val securityRepository = injector.userSessionScope.get<SecurityRepository>()
        securityRepository.markSecurityFlowStarted()
        val completed = GlobalScope.async(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
            securityRepository.securityFlowCompletedEvent.first()
        }
        val viewModel = injector.userSessionScope.get<HighSecureViewModel> { parametersOf(false) }

        viewModel.onPasswordChange("secret")
        viewModel.onPasswordLoginButtonClick()

        val deadline = System.currentTimeMillis() + 5_000
        while (server.requestCount == 0 && System.currentTimeMillis() < deadline) idleMain()
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertTrue(request.path!!, request.path!!.endsWith("v1/login/authenticateCredential"))
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("secret") && body.contains("sam"))
        while (!completed.isCompleted && System.currentTimeMillis() < deadline) idleMain()
        assertEquals(true, completed.getCompleted())
    }

    private fun idleMain() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}
