/*
 * Composes the survey participant screen for entity 7 with a mock navigator and reads back the GET
 * it sends to the surveyInstanceParticipants path on the mock server, set up before and stopped
 * after each test.
 */
package com.brivivio.zalratra.tasksimpl

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.tasksimpl.presentation.screens.SurveyParticipantScreen
import com.brivivio.zalratra.workflows.WorkflowsTestKoin
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher

/**
 * Taking a survey: the survey's participants page opens as the portal's signed-in link for that
 * survey instance, in the user's language.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    private val requests = RecordingDispatcher()

    @Before
    fun setUp() {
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
    fun `the participants page asks for the survey's deep link`() {
        TestKoin.show { SurveyParticipantScreen(navigator = MockScreenNavigator(), entityId = "7") }

        val url = requests.awaitRequest("GET", "/v1/common/saml/surveyInstanceParticipants").requestUrl!!
        // args joins the entity id and the language with a comma: entity 7 and language en give
        // "7,en"; en matches the test runner's default locale.
        assertEquals("7,en", url.queryParameter("args"))
    }
}
