package com.brivivio.zalratra.termsandconditionsimpl

import android.os.Looper
import com.brivivio.zalratra.coredata.model.TermsOfUserDataEntity
import com.brivivio.zalratra.loginpresentation.LoginTestKoin
import com.brivivio.zalratra.termsandconditionsapi.presentation.TermsAndConditionsUiType
import com.brivivio.zalratra.termsandconditionsimpl.di.registerTermsAndConditionsModule
import com.brivivio.zalratra.termsandconditionsimpl.presentation.TermsAndConditionsViewModel
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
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
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Accepting the terms of use after sign-in: the acceptance goes to the acknowledgement API, and a
 * refused acknowledgement leaves the error dialog up.
 */
@RunWith(RobolectricTestRunner::class)
class TermsOfUseTest {

    private val server = MockWebServer()
    private var acknowledged = true
    private val acknowledgements = AtomicInteger()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.endsWith("v1/login/updateAcknowledgement")) {
                    acknowledgements.incrementAndGet()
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
        LoginTestKoin.start(server, session = session) { registerTermsAndConditionsModule() }
    }

    @After
    fun tearDown() {
        LoginTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `accepting the terms sends the acknowledgement`() {
        val viewModel = termsViewModel()

        viewModel.onAcceptButtonClick()

        assertTrue(waitFor { acknowledgements.get() == 1 })
        idleMain()
        assertEquals("Terms of use", viewModel.uiState.value.title)
        assertEquals(false, viewModel.uiState.value.isError)
    }

    @Test
    fun `a refused acknowledgement shows the error`() {
        acknowledged = false
        val viewModel = termsViewModel()

        viewModel.onAcceptButtonClick()

        assertTrue(waitFor { viewModel.uiState.value.isError })
    }

    private fun termsViewModel() = GlobalContext.get()
        .get<TermsAndConditionsViewModel> { parametersOf(TermsAndConditionsUiType.Login) }
        .also { viewModel -> waitFor { !viewModel.uiState.value.isLoading } }

    private fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) idleMain()
        return condition()
    }

    private fun idleMain() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}
