package com.brivivio.zalratra.companylinksimpl

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.brivivio.zalratra.companylinksimpl.presentation.CompanyLinksScreen
import com.brivivio.zalratra.companylinksimpl.presentation.CompanyLinksViewModel
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.workflows.WorkflowsTestKoin
import com.brivivio.zalratra.workflows.WorkflowsTestKoin.awaitValue
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Searching and opening company links: the screen asks the server for the links a supervisor
 * sees and lists each under its section, with the handbook after them.
 */
@RunWith(RobolectricTestRunner::class)
class CompanyLinksTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.requestUrl!!.encodedPath.endsWith("/misc/GetCompanyLinks")) {
                    MockResponse().setBody(LINKS)
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
        server.start()
        WorkflowsTestKoin.start(server)
    }

    @After
    fun tearDown() {
        WorkflowsTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the company links are listed under their sections`() {
        WorkflowsTestKoin.show { CompanyLinksScreen(navigator = MockScreenNavigator()) }

        composeRule.waitUntil(5_000) {
            composeRule.onAllNodes(hasText("Benefits portal")).fetchSemanticsNodes().isNotEmpty()
        }
        composeRule.onNode(hasText("HR")).assertExists()
        assertEquals("true", server.takeRequest().requestUrl!!.queryParameter("isSupervisor"))
    }

    @Test
    fun `a failed fetch shows the error state`() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }

        val viewModel = WorkflowsTestKoin.activeInjector.koinApp.koin.get<CompanyLinksViewModel>()

        viewModel.uiState.awaitValue { it == CompanyLinksViewModel.UiState.Error }
    }

    private companion object {
        val LINKS = """
            [{"SectionCode": "HR", "DisplayName": "Benefits portal", "Link": "https://benefits.example",
              "LinkType": "Link", "Extension": null,
              "Acknow": {"AckMustClick": false, "AckUseAck": false, "Agree": false}}]
        """.trimIndent()
    }
}
