/*
 * Runs the W-2 view models from the user session scope against a MockWebServer through the payroll
 * harness. The dispatcher answers the call-to-action status POST with an empty response and the
 * peakW2 endpoint with a data envelope carrying a url, a saml value and a relayState. The tax
 * provider test only creates its view model, then waits for the POST that creation sends and
 * checks the body. The article test reads uiState until web content is present.
 */
package com.brivivio.zalratra.w2impl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.payrollimpl.PayrollTestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.w2api.domain.TaxProvider
import com.brivivio.zalratra.w2api.domain.W2Entrypoint
import com.brivivio.zalratra.w2api.presentation.TaxProviderScreenNavArgs
import com.brivivio.zalratra.w2impl.presentation.TaxPeakArticleViewModel
import com.brivivio.zalratra.w2impl.presentation.TaxProviderViewModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * The W-2 jobs: the tax provider prompt tells the server the import prompt was seen, and the
 * TaxPeak article opens at the sign-in link the server gives for the W-2 knowledge base.
 */
@RunWith(RobolectricTestRunner::class)
class W2Test {

    private val server = MockWebServer()
    private val answers = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            // A bare MockResponse answers 200 with an empty body, which is all this call needs.
            path.endsWith("/v1/pay/w2CtaStatus") -> MockResponse()
            // Only url and relayState are asserted later; saml is filled in just to complete the
            // envelope.
            path.endsWith("/v1/common/saml/peakW2") -> json("""{"data":{"url":"$KNOWLEDGE_BASE","saml":"saml","relayState":"relay"}}""")
            else -> null
        }
    }
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.dispatcher = answers
        server.start()
        injector = PayrollTestKoin.start(server)
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the tax provider prompt reports the import prompt as dismissed`() {
        val provider = TaxProvider(name = "Tax Co", logoUrl = "", navigationUrl = "https://tax.example/import")

        // The view model is discarded; creating it with the prompt not disabled is what sends the
        // status POST.
        injector.userSessionScope.get<TaxProviderViewModel> {
            parametersOf(TaxProviderScreenNavArgs(w2PromptDisabled = false, taxProviders = listOf(provider)))
        }

        // awaitRequest blocks until a POST to that path has been recorded and returns it.
        val request = answers.awaitRequest("POST", "/v1/pay/w2CtaStatus")
        // The body must be exactly this JSON, with dismissedCta set to the import prompt's value.
        assertEquals("""{"dismissedCta":"${W2Entrypoint.ImportPrompt.value}"}""", request.body.readUtf8())
    }

    @Test
    fun `the TaxPeak article opens at the server's sign-in link for the W-2 knowledge base`() {
        val article = injector.userSessionScope.get<TaxPeakArticleViewModel>()

        // The predicate guarantees webContentData is set, so the !! cannot throw.
        val content = article.uiState.awaitValue { it.webContentData != null }.webContentData!!
        // Pairing both values lets one assertion report either mismatch.
        assertEquals(KNOWLEDGE_BASE to "relay", content.url to content.relayState)
    }

    private companion object {
        /**
         * Used both in the canned response and in the expectation, so the two stay equal.
         */
        const val KNOWLEDGE_BASE = "https://kb.example/w2"
    }
}
