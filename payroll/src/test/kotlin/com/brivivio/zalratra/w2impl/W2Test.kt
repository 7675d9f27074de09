package com.brivivio.zalratra.w2impl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.payrollimpl.PayrollTestKoin
import com.brivivio.zalratra.w2api.domain.TaxProvider
import com.brivivio.zalratra.w2api.domain.W2Entrypoint
import com.brivivio.zalratra.w2api.presentation.TaxProviderScreenNavArgs
import com.brivivio.zalratra.w2impl.presentation.TaxPeakArticleViewModel
import com.brivivio.zalratra.w2impl.presentation.TaxProviderViewModel
import java.util.concurrent.TimeUnit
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
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * The W-2 jobs: the tax provider prompt lists the providers its caller hands it and tells the
 * server the import prompt was seen, and the TaxPeak article asks for its sign-in link.
 */
@RunWith(RobolectricTestRunner::class)
class W2Test {

    private val server = MockWebServer()
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.start()
        injector = PayrollTestKoin.start(server)
    }

    @After
    fun tearDown() {
        PayrollTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the tax provider prompt lists the providers and reports the import prompt as dismissed`() {
        server.enqueue(MockResponse().setResponseCode(200))
        val provider = TaxProvider(name = "Tax Co", logoUrl = "", navigationUrl = "https://tax.example/import")

        val viewModel = injector.userSessionScope.get<TaxProviderViewModel> {
            parametersOf(TaxProviderScreenNavArgs(w2PromptDisabled = false, taxProviders = listOf(provider)))
        }

        assertEquals(listOf(provider), viewModel.uiState.taxProviders)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        assertTrue(request.requestUrl!!.encodedPath.endsWith("/v1/pay/w2CtaStatus"))
        assertEquals("""{"dismissedCta":"${W2Entrypoint.ImportPrompt.value}"}""", request.body.readUtf8())
    }

    @Test
    fun `the TaxPeak article asks the server for the W-2 knowledge base link`() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }

        injector.userSessionScope.get<TaxPeakArticleViewModel>()

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("GET", request.method)
        assertTrue(request.requestUrl!!.encodedPath.endsWith("/v1/common/saml/peakW2"))
    }
}
