/*
 * Robolectric tests of the company links screen and its view model against a MockWebServer. setUp
 * installs a recording dispatcher that answers the GetCompanyLinks path with LINKS, starts the
 * server and then starts the workflows harness on it. The failure and missing-scheme tests replace
 * server.dispatcher before getting the view model, so its fetch reaches the new dispatcher.
 * tearDown stops Koin before shutting down the server.
 */
package com.brivivio.zalratra.companylinksimpl

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.brivivio.zalratra.companylinksimpl.presentation.CompanyLinksScreen
import com.brivivio.zalratra.companylinksimpl.presentation.CompanyLinksViewModel
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.WorkflowsTestKoin
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.awaitValue
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.testsupport.RecordingDispatcher

/**
 * Searching and opening company links: the screen asks the server for the links a supervisor
 * sees and lists each under its section, with the handbook after them.
 */
@RunWith(RobolectricTestRunner::class)
class CompanyLinksTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * JUnit builds a new instance for each test, so each test gets its own server and dispatcher.
     */
    private val server = MockWebServer()
    private val requests = RecordingDispatcher { request ->
        if (request.requestUrl!!.encodedPath.endsWith("/misc/GetCompanyLinks")) json(LINKS) else null
    }

    @Before
    fun setUp() {
        // The dispatcher is set before start, so the first request is already recorded.
        server.dispatcher = requests
        server.start()
        WorkflowsTestKoin.start(server)
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the company links are listed under their sections`() {
        TestKoin.show { CompanyLinksScreen(navigator = MockScreenNavigator()) }

        composeRule.waitUntil(AWAIT_MILLIS) {
            composeRule.onAllNodes(hasText("Benefits portal")).fetchSemanticsNodes().isNotEmpty()
        }
        composeRule.onNode(hasText("HR")).assertExists()
        // The recorded request must carry isSupervisor=true in its query.
        assertEquals("true", requests.awaitRequest("GET", "/misc/GetCompanyLinks").requestUrl!!.queryParameter("isSupervisor"))
    }

    @Test
    fun `a failed fetch shows the error state`() {
        // A dispatcher built with no handler replaces the links answer before the view model
        // exists to fetch it.
        server.dispatcher = RecordingDispatcher()

        // The view model is taken straight from Koin, and no screen is rendered.
        val viewModel = WorkflowsTestKoin.activeInjector.koinApp.koin.get<CompanyLinksViewModel>()

        viewModel.uiState.awaitValue { it == CompanyLinksViewModel.UiState.Error }
    }

    @Test
    fun `a link written without its scheme is listed, with no host under it`() {
        // Removing the scheme leaves "benefits.example" as the link value.
        server.dispatcher = RecordingDispatcher { json(LINKS.replace("https://benefits.example", "benefits.example")) }

        val viewModel = WorkflowsTestKoin.activeInjector.koinApp.koin.get<CompanyLinksViewModel>()

        // Waiting for any state other than Loading lets an Error state reach the cast below and
        // fail the test there.
        val loaded = viewModel.uiState.awaitValue { it !is CompanyLinksViewModel.UiState.Loading }
        val link = (loaded as CompanyLinksViewModel.UiState.Loaded).sections.first().items.single()
        // The display name becomes the title, and the scheme-less link gives no text under it.
        assertEquals(UiText.DynamicString("Benefits portal") to null, link.title to link.text)
    }

    private companion object {
        /**
         * There is one link in the HR section, with acknowledgement disabled, using the server's
         * capitalized field names.
         */
        val LINKS = """
            [{"SectionCode": "HR", "DisplayName": "Benefits portal", "Link": "https://benefits.example",
              "LinkType": "Link", "Extension": null,
              "Acknow": {"AckMustClick": false, "AckUseAck": false, "Agree": false}}]
        """.trimIndent()
    }
}
