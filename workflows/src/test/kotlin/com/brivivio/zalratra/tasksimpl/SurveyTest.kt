package com.brivivio.zalratra.tasksimpl

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.tasksimpl.presentation.screens.SurveyParticipantScreen
import com.brivivio.zalratra.workflows.WorkflowsTestKoin
import com.brivivio.zalratra.workflows.WorkflowsTestKoin.waitForRequests
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Taking a survey: the survey's participants page opens as the portal's signed-in link for that
 * survey instance, in the user's language.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.enqueue(MockResponse().setResponseCode(404))
        server.start()
        WorkflowsTestKoin.start(server)
    }

    @After
    fun tearDown() {
        WorkflowsTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the participants page asks for the survey's deep link`() {
        WorkflowsTestKoin.show { SurveyParticipantScreen(navigator = MockScreenNavigator(), entityId = "7") }

        composeRule.waitForRequests(server, 1)
        val url = server.takeRequest().requestUrl!!
        assertTrue(url.encodedPath, url.encodedPath.endsWith("/v1/common/saml/surveyInstanceParticipants"))
        assertEquals("7,en", url.queryParameter("args"))
    }
}
