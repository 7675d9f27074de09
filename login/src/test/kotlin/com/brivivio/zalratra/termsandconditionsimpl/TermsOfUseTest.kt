/*
 * Tests acceptance of the terms of use during login. setUp stubs only the acknowledgement
 * endpoint; its success flag comes from the acknowledged field, and each call is counted. setUp
 * also starts the graph with a session whose terms are not yet agreed. The first test renders the
 * login terms screen and clicks accept, then checks for one acknowledgement, stored agree true,
 * and the next login state. The second sets acknowledged to false before building the view model,
 * then checks for the error state and that agree stays false.
 */
package com.brivivio.zalratra.termsandconditionsimpl

import com.brivivio.zalratra.coredata.model.TermsOfUserDataEntity
import com.brivivio.zalratra.loginpresentation.LoginTestKoin
import com.brivivio.zalratra.termsandconditionsapi.presentation.TermsAndConditionsUiType
import com.brivivio.zalratra.termsandconditionsimpl.di.registerTermsAndConditionsModule
import com.brivivio.zalratra.termsandconditionsimpl.presentation.TermsAndConditionsViewModel
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.loginpresentation.di.registerLoginPresentationModule
import com.brivivio.zalratra.loginpresentation.login.CurrentUserLoginState
import com.brivivio.zalratra.loginpresentation.termsandconditions.LoginTermsAndConditionsScreen
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * Accepting the terms of use as part of login: the acceptance goes to the acknowledgement API, the
 * stored terms read accepted and the login moves on; a refused acknowledgement leaves the error
 * dialog up.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class TermsOfUseTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    /**
     * Volatile, because the test thread writes it while the dispatcher thread reads it.
     */
    @Volatile
    private var acknowledged = true
    /**
     * Atomic, because the count is incremented on the server thread and read on the test thread.
     */
    private val acknowledgements = AtomicInteger()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.endsWith("v1/login/updateAcknowledgement")) {
                    acknowledgements.incrementAndGet()
                    // The field is interpolated as true or false into the success value.
                    MockResponse().setBody("""{"data":{"success":$acknowledged},"errors":null}""")
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
        server.start()
        // Signed in with the terms still to accept, as the login response leaves them.
        val session = LoginTestKoin.session.copy(
            termsOfUses = TermsOfUserDataEntity(
                ackMustClick = true,
                ackText = "<p>Terms</p>",
                ackTitle = "Terms of use",
                ackURL = null,
                ackUseAck = true,
                agree = false,
                portalAcknowledgementId = 1,
            ),
        )
        // The graph starts with the session whose terms are unaccepted, so accepting them is the
        // step being tested.
        LoginTestKoin.start(server, session = session) {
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
    fun `accepting the terms as part of login sends the acknowledgement and moves the login on`() {
        // The callback collects each next-screen state; the list is read only after the wait
        // below.
        val next = mutableListOf<CurrentUserLoginState>()
        LoginTestKoin.show { LoginTermsAndConditionsScreen(navigateToNextScreen = { next += it }) }
        val accept = RuntimeEnvironment.getApplication()
            .getString(com.brivivio.zalratra.termsandconditions.R.string.terms_and_conditions_accept_button)
        // The accept label is resolved from resources, and the click waits until a node with that
        // text exists.
        composeRule.waitUntilAtLeastOneExists(hasText(accept), timeoutMillis = AWAIT_MILLIS)

        composeRule.onNodeWithText(accept).performClick()

        awaitUntil("the next screen") { next.isNotEmpty() }
        // Exactly one acknowledgement call was made for one click.
        assertEquals(1, acknowledgements.get())
        assertEquals(true, storedTerms()?.agree)
        val state = next.single()
        // Compares as a pair: terms no longer pending, and the refresh token carried on as
        // refresh-token.
        assertEquals(false to "refresh-token", state.isTermsOfUseNotAcceptedYet to state.refreshToken)
    }

    @Test
    fun `a refused acknowledgement shows the error`() {
        // Set before the click, because the dispatcher reads the field at request time.
        acknowledged = false
        val viewModel = termsViewModel()

        viewModel.onAcceptButtonClick()

        awaitUntil("the error") { viewModel.uiState.value.isError }
        assertEquals(false, storedTerms()?.agree)
    }

    /**
     * A missing session gives null, which is equal to neither true nor false, so the assertions
     * fail.
     */
    private fun storedTerms() =
        runBlocking { GlobalContext.get().get<UserSessionRepository>().getUserSession()?.termsOfUses }

    /**
     * Returns only once loading has finished, so the accept click acts on the loaded state.
     */
    private fun termsViewModel() = GlobalContext.get()
        .get<TermsAndConditionsViewModel> { parametersOf(TermsAndConditionsUiType.Login) }
        .also { viewModel -> viewModel.uiState.awaitValue { !it.isLoading } }
}
