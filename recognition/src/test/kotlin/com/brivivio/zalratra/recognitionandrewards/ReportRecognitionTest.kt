/*
 * Shows the report screen for a fixed report link, types a reason and submits. It then checks the
 * PATCH the server recorded and the result handed back through a recording navigator. setUp starts
 * Koin and the server before showing the screen, so each test begins on an empty form. The
 * dispatcher answers only the report link's path, with an empty JSON object.
 */
package com.brivivio.zalratra.recognitionandrewards

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.brivivio.zalratra.coredomain.model.HttpMethod
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.report.ReportRecognitionReturnHolder
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.report.ReportRecognitionScreen
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.RecordingResultBackNavigator
import com.brivivio.zalratra.testsupport.json

/**
 * Reporting a recognition: the reason goes to the recognition's report link, and a report the
 * server takes closes the screen as reported; a blank reason is never sent.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ReportRecognitionTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    /**
     * Collects each result the screen hands back, so tests can check both its contents and how
     * many there were.
     */
    private val resultNavigator = RecordingResultBackNavigator<ReportRecognitionReturnHolder>()
    /**
     * The link is given to the screen directly, not read from a fetched recognition. Its path uses
     * the company code TestKoin provides, and its Patch method is what the awaited requests match.
     */
    private val reportLink = RecognitionLink(
        path = "recognition/v2/companies/${TestKoin.COMPANY_CODE}/recognitions/r1/report",
        method = HttpMethod.Patch,
        linkType = RecognitionLink.LinkType.GiveReport,
    )

    // The recognition repository also loads the company's badges when it starts; only the report
    // link answers.
    private val requests = RecordingDispatcher { request ->
        if (request.requestUrl!!.encodedPath.endsWith(reportLink.path)) json("{}") else null
    }

    @Before
    fun setUp() {
        RecognitionTestKoin.start(server, requests)
        // Shown in setUp, after Koin starts, so every test starts on the same fresh form.
        TestKoin.show { ReportRecognitionScreen(reportLink, null, resultNavigator) }
    }

    @After
    fun tearDown() = RecognitionTestKoin.stop(server)

    @Test
    fun `a reason is sent to the report link and the screen closes as reported`() {
        composeRule.onNode(hasSetTextAction()).performTextInput("Not appropriate")
        composeRule.onNodeWithText("Submit").performClick()
        // The request is awaited first; the result is handed back only once the server has taken
        // the report.
        val request = requests.awaitRequest("PATCH", reportLink.path)
        awaitUntil { resultNavigator.results.isNotEmpty() }

        // A successful report hands back no text and isSuccessfullyReported set to true.
        assertEquals(ReportRecognitionReturnHolder(textToReport = null, isSuccessfullyReported = true), resultNavigator.results.single())
        assertTrue(request.path!!.endsWith(reportLink.path))
        // The quotes around the reason check that it was sent as a JSON string value.
        assertTrue(request.body.readUtf8().contains("\"Not appropriate\""))
    }

    @Test
    fun `a blank reason shows the error and is not sent`() {
        // Three spaces are not empty but still blank, so this checks that whitespace alone is
        // refused.
        composeRule.onNode(hasSetTextAction()).performTextInput("   ")
        composeRule.onNodeWithText("Submit").performClick()

        // The error is waited for because validation runs after the click.
        composeRule.waitUntilAtLeastOneExists(hasText(REASON_REQUIRED), timeoutMillis = AWAIT_MILLIS)
        // A refused reason hands nothing back and the screen stays open.
        assertTrue(resultNavigator.results.isEmpty())

        // Submitted again with a reason, the one report the server receives carries it.
        composeRule.onNode(hasSetTextAction()).performTextClearance()
        // The field was cleared first so the reason does not get appended to the spaces.
        composeRule.onNode(hasSetTextAction()).performTextInput("Not appropriate")
        composeRule.onNodeWithText("Submit").performClick()
        // The only recorded PATCH must hold the reason, since the blank submit sent none.
        assertTrue(requests.awaitRequest("PATCH", reportLink.path).body.readUtf8().contains("\"Not appropriate\""))
        awaitUntil { resultNavigator.results.isNotEmpty() }
        // Exactly one PATCH overall, showing the blank attempt reached no server.
        assertEquals(1, requests.requestsTo("PATCH", reportLink.path).size)
    }
}

/**
 * The error text as the screen shows it when the reason is blank.
 */
private const val REASON_REQUIRED = "Recognition detail report error message"
