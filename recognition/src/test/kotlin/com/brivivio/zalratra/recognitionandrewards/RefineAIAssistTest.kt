/*
 * Shows the refine screen with a starting comment against a server that answers only the refine
 * path. It clicks a tone and then replace, and checks both the text handed back and the JSON body
 * that was posted. RecognitionTestKoin starts Koin and the server before each test and stops them
 * after.
 */
package com.brivivio.zalratra.recognitionandrewards

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RefineAIAssistNavArgs
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.refineai.RefineAIAssistScreen
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.testsupport.RecordingResultBackNavigator

/**
 * Refining a recognition message with AI: the picked tone and the message go to the refine
 * service, and replacing hands the refined message back to the give-recognition form.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class RefineAIAssistTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    /**
     * Only paths containing the refine endpoint get an answer; every other request is left to
     * RecordingDispatcher.
     */
    private val requests = RecordingDispatcher { request ->
        if (request.requestUrl!!.encodedPath.contains("DataScience/refine_assist_gpt")) {
            // One item pairing the sent prompt with its refined result, the text the screen then
            // shows.
            json("""[{"prompt": "Great job", "result": "Great job, truly appreciated!"}]""")
        } else {
            null
        }
    }
    /**
     * Records what the screen hands back on replace, so the test can read the result without a
     * real back stack.
     */
    private val resultNavigator = RecordingResultBackNavigator<String>()

    @Before
    fun setUp() {
        RecognitionTestKoin.start(server, requests)
    }

    @After
    fun tearDown() = RecognitionTestKoin.stop(server)

    @Test
    fun `a picked tone refines the message and replace hands it back`() {
        TestKoin.show {
            RefineAIAssistScreen(MockScreenNavigator(), RefineAIAssistNavArgs(comment = "Great job"), resultNavigator)
        }

        // Clicks the tone by its displayed text; the chosen tone is expected in the request body
        // as refinementType.
        composeRule.onNodeWithText("Refine ai assist options more friendly").performClick()
        // The refined text appears only after the refine call has been answered.
        awaitUntil {
            composeRule.onAllNodes(hasText("Great job, truly appreciated!")).fetchSemanticsNodes().isNotEmpty()
        }
        composeRule.onNodeWithText("Refine ai assist button replace").performClick()
        awaitUntil { resultNavigator.results.isNotEmpty() }

        assertEquals(listOf("Great job, truly appreciated!"), resultNavigator.results)
        // single also checks that exactly one refine request was posted.
        val body = requests.requestsTo("POST", "DataScience/refine_assist_gpt").single().body.readUtf8()
        assertTrue(body.contains("\"prompt\":\"Great job\""))
        assertTrue(body.contains("\"refinementType\":\"more friendly\""))
    }
}
