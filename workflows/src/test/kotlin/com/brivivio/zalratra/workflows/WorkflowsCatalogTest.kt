package com.brivivio.zalratra.workflows

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.workflows.presentation.catalog.WorkflowsCatalogPage
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Seeing the workflow catalog: the catalog page asks the server for the company's workflow
 * designs, sorted by name, and lists each with its description and category.
 */
@RunWith(RobolectricTestRunner::class)
class WorkflowsCatalogTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.requestUrl!!.encodedPath.endsWith("/workflow/experience/v2/experience/getWorkflows")) {
                    MockResponse().setBody(CATALOG)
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
    fun `the catalog lists the company's workflow designs`() {
        WorkflowsTestKoin.show { WorkflowsCatalogPage(navigator = MockScreenNavigator()) }
        // The page loads once its search box has been still for the debounce time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        composeRule.waitUntil(5_000) {
            composeRule.onAllNodes(hasText("Promotion")).fetchSemanticsNodes().isNotEmpty()
        }
        composeRule.onNode(hasText("Raise a promotion request")).assertExists()
        val body = server.takeRequest().body.readUtf8()
        assertTrue(body, body.contains("\"C1\"") && body.contains("designName:asc"))
    }

    private companion object {
        val CATALOG = """
            {"totalCount": 1, "data": [{"id": 7, "designName": "Promotion",
              "designDescription": "Raise a promotion request", "categoryName": "Career"}]}
        """.trimIndent()
    }
}
