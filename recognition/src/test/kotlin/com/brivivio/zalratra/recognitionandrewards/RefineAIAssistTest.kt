package com.brivivio.zalratra.recognitionandrewards

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RefineAIAssistNavArgs
import com.brivivio.zalratra.emojipicker.di.registerEmojiPickerKoinModule
import com.brivivio.zalratra.recognitionandrewards.di.registerRecognitionAndRewardsModule
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.refineai.RefineAIAssistScreen
import com.ramcosta.composedestinations.result.ResultBackNavigator
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
    private val refineRequests = mutableListOf<String>()
    private val results = mutableListOf<String>()
    private val resultNavigator = object : ResultBackNavigator<String> {
        override fun navigateBack(result: String, onlyIfResumed: Boolean) {
            results += result
        }

        override fun setResult(result: String) = Unit

        override fun navigateBack(onlyIfResumed: Boolean) = Unit
    }

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path.orEmpty().contains("DataScience/refine_assist_gpt")) {
                    refineRequests += request.body.readUtf8()
                    MockResponse().setBody("""[{"prompt": "Great job", "result": "Great job, truly appreciated!"}]""")
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
        server.start()
        RecognitionTestKoin.start(server) {
            registerEmojiPickerKoinModule()
            registerRecognitionAndRewardsModule(InstanceScope.ActiveSession)
        }
    }

    @After
    fun tearDown() {
        RecognitionTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `a picked tone refines the message and replace hands it back`() {
        RecognitionTestKoin.show {
            RefineAIAssistScreen(MockScreenNavigator(), RefineAIAssistNavArgs(comment = "Great job"), resultNavigator)
        }

        composeRule.onNodeWithText("Refine ai assist options more friendly").performClick()
        RecognitionTestKoin.runMainLooperUntil {
            composeRule.onAllNodes(hasText("Great job, truly appreciated!")).fetchSemanticsNodes().isNotEmpty()
        }
        composeRule.onNodeWithText("Refine ai assist button replace").performClick()
        RecognitionTestKoin.runMainLooperUntil { results.isNotEmpty() }

        assertEquals(listOf("Great job, truly appreciated!"), results)
        val body = refineRequests.single()
        assertTrue(body.contains("\"prompt\":\"Great job\""))
        assertTrue(body.contains("\"refinementType\":\"more friendly\""))
    }
}
