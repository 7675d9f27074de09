package com.brivivio.zalratra.recognitionandrewards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.emojipicker.di.registerEmojiPickerKoinModule
import com.brivivio.zalratra.recognitionandrewards.di.registerRecognitionAndRewardsModule
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionScreen
import com.brivivio.zalratra.videohubimpl.di.registerVideoHubModule
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.Direction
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
 * Giving a recognition: with the recipient from the nav args, the employee originator and a
 * badge picked, the typed message is sent to the recognition service and the screen returns with
 * a sent result.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class GiveRecognitionTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    private val badgeRequests = mutableListOf<String>()
    private val submitted = mutableListOf<String>()
    private val results = mutableListOf<Boolean>()
    private val pickedBadge = mutableStateOf<String?>(null)

    // The pickers this screen opens come back through the result recipients below.
    private val navigator = object : ScreenNavigator by MockScreenNavigator() {
        override fun navigate(direction: Direction, options: NavigationOptions?) = Unit
    }
    private val resultNavigator = object : ResultBackNavigator<Boolean> {
        override fun navigateBack(result: Boolean, onlyIfResumed: Boolean) {
            results += result
        }

        override fun setResult(result: Boolean) = Unit

        override fun navigateBack(onlyIfResumed: Boolean) = Unit
    }

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                return when {
                    path.contains("/badges") -> {
                        badgeRequests += path
                        MockResponse().setBody(
                            """[{"id": "b1", "companyId": "C1", "type": "Standard", "name": "Team Player",
                                 "description": "Helps the team", "backgroundColor": "#336699"}]""",
                        )
                    }
                    request.method == "POST" && path.endsWith("/companies/C1/recognitions") -> {
                        submitted += request.body.readUtf8()
                        MockResponse().setBody(RECOGNITION)
                    }
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        RecognitionTestKoin.start(server) {
            registerEmojiPickerKoinModule()
            registerRecognitionAndRewardsModule(InstanceScope.ActiveSession)
            registerVideoHubModule(InstanceScope.UserSession)
        }
    }

    @After
    fun tearDown() {
        RecognitionTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `a recognition with recipient, badge and message is sent`() {
        RecognitionTestKoin.show {
            GiveRecognitionScreen(
                navigator = navigator,
                peopleFinderResultRecipient = NoResults<DestinationSpec<*>, _>(),
                refineAIAssistResultRecipient = NoResults(),
                embeddedVideoResultRecipient = NoResults(),
                privacySelectionResultRecipient = NoResults(),
                boostRecognitionResultRecipient = NoResults(),
                attachmentSelectionResultRecipient = NoResults(),
                badgePickerResultRecipient = Picked { pickedBadge.value },
                videoHubResultRecipient = NoResults<DestinationSpec<*>, _>(),
                confirmBoostResultRecipient = NoResults(),
                originatorResultRecipient = Picked { OriginatorType.Employee },
                resultNavigator = resultNavigator,
                args = GiveRecognitionNavArgs(employeeId = "2002", employeeName = "Jane Doe", companyId = "C1"),
            )
        }
        // The badge picker is offered once the originator's badges have loaded; the recipient chip
        // shows the name shortened.
        RecognitionTestKoin.runMainLooperUntil {
            badgeRequests.isNotEmpty() &&
                composeRule.onAllNodes(hasText("Jane D")).fetchSemanticsNodes().isNotEmpty()
        }
        pickedBadge.value = "b1"
        RecognitionTestKoin.runMainLooperUntil {
            composeRule.onAllNodes(hasText("Team Player")).fetchSemanticsNodes().isNotEmpty()
        }
        composeRule.onNode(hasSetTextAction()).performTextInput("Thanks for the help")
        composeRule.onNodeWithText("Give recognition button send").performClick()
        RecognitionTestKoin.runMainLooperUntil { results.isNotEmpty() }

        assertEquals(listOf(true), results)
        val body = submitted.single()
        assertTrue(body.contains("\"badgeId\":\"b1\""))
        assertTrue(body.contains("\"body\":\"Thanks for the help\""))
        assertTrue(body.contains("\"employeeId\":\"2002\""))
    }

    /** A result recipient for destinations this test never returns from. */
    private class NoResults<D : DestinationSpec<*>, R> : ResultRecipient<D, R>, OpenResultRecipient<R> {
        @Composable
        override fun onNavResult(listener: (NavResult<R>) -> Unit) = Unit

        @Composable
        @Deprecated("Replaced by onNavResult in the library")
        override fun onResult(listener: (R) -> Unit) = Unit
    }

    /** A picker destination that comes back with [value] once it holds one. */
    private class Picked<D : DestinationSpec<*>, R>(private val value: () -> R?) : ResultRecipient<D, R> {
        @Composable
        override fun onNavResult(listener: (NavResult<R>) -> Unit) {
            val picked = value()
            LaunchedEffect(picked) { picked?.let { listener(NavResult.Value(it)) } }
        }

        @Composable
        @Deprecated("Replaced by onNavResult in the library")
        override fun onResult(listener: (R) -> Unit) = Unit
    }
}

private const val PERSON = """
    "assignment": {"companyId": "C1", "employeeId": "%s"}, "type": "employee",
    "imageFile": {"key": "", "location": "s3"}
"""

private val RECOGNITION = """
{
  "id": "r2", "relationshipId": "rel1", "companyId": "C1",
  "recipients": [{"personId": "p2", "name": "Jane Doe", "initials": "JD", ${PERSON.format("2002")}}],
  "body": "Thanks for the help",
  "badge": {"id": "b1", "companyId": "C1", "type": "Standard", "name": "Team Player",
            "description": "Helps the team", "backgroundColor": "#336699"},
  "originator": {"personId": "p1", "name": "Sam Example", "initials": "SE", ${PERSON.format(RecognitionTestKoin.EMPLOYEE_ID)}},
  "originationDate": "2024-05-01T10:00:00Z",
  "isPrivate": false,
  "report": {"status": "notReported"}
}
"""
