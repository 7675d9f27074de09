package com.brivivio.zalratra.loginpresentation

import android.os.Looper
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.loginpresentation.di.registerLoginPresentationModule
import com.brivivio.zalratra.loginpresentation.login.LoginViewModel
import com.brivivio.zalratra.loginpresentation.login.LoginViewModel.UiState.LoginStatusUiState
import com.brivivio.zalratra.termsandconditionsimpl.di.registerTermsAndConditionsModule
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Signing in from the logged-out start: the company ID, username and password typed on the login
 * screen go to the login API, and a refusal is shown to the user.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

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
    fun `signing in sends the typed credentials and shows the refusal`() {
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"errors":[{"Message":"Invalid credentials"}]}"""))
        val viewModel = GlobalContext.get().get<LoginViewModel> { parametersOf(LoginViewModel.Parameters()) }
        val deadline = System.currentTimeMillis() + 5_000
        // The form is filled in from the stored session first; typing starts once it shows.
        while (viewModel.uiState.value.selectedEnvironment == null && System.currentTimeMillis() < deadline) idleMain()

        viewModel.onUpdateCompanyId("C1")
        viewModel.onUpdateUserName("sam")
        viewModel.onUpdatePassword("secret")
        viewModel.onLoginButtonClick()

        while (server.requestCount == 0 && System.currentTimeMillis() < deadline) idleMain()
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertTrue(request.path!!, request.path!!.endsWith("v1/login"))
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("sam") && body.contains("secret") && body.contains("C1"))
        while (viewModel.uiState.value.loginStatus != LoginStatusUiState.NotLoggingIn &&
            System.currentTimeMillis() < deadline
        ) idleMain()
        val state = viewModel.uiState.value
        assertEquals(LoginStatusUiState.NotLoggingIn, state.loginStatus)
        assertTrue(state.toString(), state.bannerUiState is LoginViewModel.UiState.BannerUiState.Error)
    }

    private fun idleMain() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}
