/*
 * Drives LoginViewModel's biometric sign-in against a MockWebServer that answers every request
 * with an empty JSON object, with the Koin graph started on a stored session whose isUserLoggedIn
 * is false. setUp sets the dispatcher and starts the server before the graph is built from it, and
 * tearDown stops Koin before shutting the server down. Each test takes the view model from Koin,
 * runs the main looper with idle so its startup work settles, then feeds it
 * BiometricsPromptResult.Success and reads what it emits through nextEvent.
 */
package com.brivivio.zalratra.loginpresentation

import android.os.Looper
import com.brivivio.zalratra.coredata.repository.AppDataRepository
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.loginpresentation.di.registerLoginPresentationModule
import com.brivivio.zalratra.loginpresentation.login.LoginViewModel
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.termsandconditionsimpl.di.registerTermsAndConditionsModule
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.connectToInternet
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Signing in again with fingerprint or face: the biometric prompt is asked for, and a passed
 * prompt signs the stored account back in.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricSignInTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own server, started in
     * setUp.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Every path gets a 200 with body {}, so any call the sign-in makes succeeds with an empty
        // object rather than failing on an unknown route.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("{}")
        }
        // The server is started before the Koin graph that is built from it.
        server.start()
        // The account is stored but signed out, as after the app was closed with biometrics on.
        LoginTestKoin.start(server, session = LoginTestKoin.session.copy(isUserLoggedIn = false)) {
            // registerPart runs last inside LoginTestKoin.start, after its shared bindings and
            // modules, so these modules can resolve them.
            registerForceUpgradePresentationModule()
            registerTermsAndConditionsModule()
            registerLoginPresentationModule()
        }
    }

    @After
    fun tearDown() {
        // stop clears the graph that start set up, so the next test's setUp can start a fresh one.
        LoginTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `a passed biometric prompt signs the stored account in`() {
        // LoginViewModel needs a Parameters value, passed through parametersOf; its defaults are
        // used here.
        val viewModel = GlobalContext.get().get<LoginViewModel> { parametersOf(LoginViewModel.Parameters()) }
        // Lets work the view model posted to the main looper while being created run before the
        // first call.
        idle()

        // The click must yield StartBiometricForSetup before any prompt result is fed in.
        viewModel.onSignInWithBiometricsClick()
        assertEquals(LoginViewModel.UiEvent.StartBiometricForSetup, nextEvent { viewModel.uiEvent.first() })
        // The prompt is not shown; its Success result is handed to the view model directly.
        runBlocking { viewModel.onSignInWithBiometric(BiometricsPromptResult.Success) }
        val getUserSession = GlobalContext.get().get<GetUserSessionUseCase>()
        // Sign-in counts as done only when the session store reports isUserLoggedIn true; a null
        // session or false keeps the wait going, and the message carries the current uiState so a
        // timeout shows where it stopped.
        awaitUntil("signed in; ${viewModel.uiState.value}") { runBlocking { getUserSession()?.isUserLoggedIn } == true }

        // The cast fails the test if the next event is any other type; as the server answers {} to
        // everything, the refresh token checked here does not come from a response body.
        val event = nextEvent { viewModel.uiEvent.first() } as LoginViewModel.UiEvent.SuccessfullyLoggedIn
        assertEquals("refresh-token", event.refreshToken)
    }

    @Test
    fun `online, a passed biometric prompt signs in and leaves the sign-in form idle`() {
        connectToInternet()
        // No app update since the last sign-in, so the token is refreshed only once it expires.
        runBlocking { GlobalContext.get().get<AppDataRepository>().setLastKnownAppVersionCode(599) }
        val viewModel = GlobalContext.get().get<LoginViewModel> { parametersOf(LoginViewModel.Parameters()) }
        idle()

        // Unlike the first test, the prompt result is fed in without the click first.
        runBlocking { viewModel.onSignInWithBiometric(BiometricsPromptResult.Success) }

        nextEvent { viewModel.uiEvent.first() } as LoginViewModel.UiEvent.SuccessfullyLoggedIn
        // After the success event, loginStatus must be back at NotLoggingIn rather than left in a
        // signing-in state.
        assertEquals(LoginViewModel.UiState.LoginStatusUiState.NotLoggingIn, viewModel.uiState.value.loginStatus)
    }

    // The event is sent from the main looper, so the looper is run between short waits for it.
    private fun <T : Any> nextEvent(event: suspend () -> T): T {
        // Stays null while a wait gets nothing.
        var next: T? = null
        // Each try waits at most 50 ms for the flow's first value; withTimeoutOrNull turns a
        // timeout into null, so awaitUntil can try again instead of the test failing at once.
        awaitUntil("no event") { next = runBlocking { withTimeoutOrNull(50) { event() } }; next != null }
        // The !! relies on awaitUntil having returned only once next was set to a value.
        return next!!
    }

    /**
     * Twenty 50 ms steps move the paused main looper's clock on about one second, running what was
     * posted or delayed within that time.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
}
