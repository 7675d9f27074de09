package com.brivivio.zalratra.recognitionandrewards

import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.coredomain.model.HttpMethod
import com.brivivio.zalratra.emojipicker.di.registerEmojiPickerKoinModule
import com.brivivio.zalratra.recognitionandrewards.di.registerRecognitionAndRewardsModule
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.report.ReportRecognitionReturnHolder
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.report.ReportRecognitionScreen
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
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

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
    private val results = mutableListOf<ReportRecognitionReturnHolder>()
    private val resultNavigator = object : ResultBackNavigator<ReportRecognitionReturnHolder> {
        override fun navigateBack(result: ReportRecognitionReturnHolder, onlyIfResumed: Boolean) {
            results += result
        }

        override fun setResult(result: ReportRecognitionReturnHolder) = Unit

        override fun navigateBack(onlyIfResumed: Boolean) = Unit
    }
    private val reportLink = RecognitionLink(
        path = "recognition/v2/companies/${RecognitionTestKoin.COMPANY_CODE}/recognitions/r1/report",
        method = HttpMethod.Patch,
        linkType = RecognitionLink.LinkType.GiveReport,
    )

    @Before
    fun setUp() {
        // The recognition repository also loads the company's badges when it starts; only the
        // report link answers.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path.orEmpty().endsWith(reportLink.path)) MockResponse().setBody("{}") else MockResponse().setResponseCode(404)
        }
        server.start()
        RecognitionTestKoin.start(server) {
            registerEmojiPickerKoinModule()
            registerRecognitionAndRewardsModule(InstanceScope.ActiveSession)
        }
        RecognitionTestKoin.show { ReportRecognitionScreen(reportLink, null, resultNavigator) }
    }

    @After
    fun tearDown() {
        RecognitionTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `a reason is sent to the report link and the screen closes as reported`() {
        composeRule.onNode(hasSetTextAction()).performTextInput("Not appropriate")
        composeRule.onNodeWithText("Submit").performClick()
        // The send runs on the main looper between network calls, so the looper is run out while
        // waiting for the result.
        val request = (1..100).firstNotNullOf {
            shadowOf(Looper.getMainLooper()).idle()
            server.takeRequest(50, TimeUnit.MILLISECONDS)?.takeIf { it.method == "PATCH" }
        }
        RecognitionTestKoin.runMainLooperUntil { results.isNotEmpty() }

        assertEquals(ReportRecognitionReturnHolder(textToReport = null, isSuccessfullyReported = true), results.single())
        assertTrue(request.path!!.endsWith(reportLink.path))
        assertTrue(request.body.readUtf8().contains("\"Not appropriate\""))
    }

    @Test
    fun `a blank reason shows the error and sends nothing`() {
        composeRule.onNode(hasSetTextAction()).performTextInput("   ")
        composeRule.onNodeWithText("Submit").performClick()

        composeRule.waitUntilAtLeastOneExists(hasText(REASON_REQUIRED), timeoutMillis = 5_000)
        val requests = generateSequence { server.takeRequest(500, TimeUnit.MILLISECONDS) }.toList()
        assertTrue(requests.none { it.method == "PATCH" })
        assertTrue(results.isEmpty())
    }
}

private const val REASON_REQUIRED = "Recognition detail report error message"
