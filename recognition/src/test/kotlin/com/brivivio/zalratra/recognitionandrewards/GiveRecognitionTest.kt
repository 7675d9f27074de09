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
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import java.math.BigDecimal
import java.util.Currency
import java.util.concurrent.CopyOnWriteArrayList
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.NoResults
import com.brivivio.zalratra.testsupport.RecordingResultBackNavigator

/**
 * Giving a recognition: with the recipient from the nav args, the employee originator and a
 * badge picked, a video picked in the video hub and a boost amount, the typed message is sent to
 * the recognition service once the boost is confirmed, and the screen returns with a sent result.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class GiveRecognitionTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    private val badgeRequests = CopyOnWriteArrayList<String>()
    private val submitted = CopyOnWriteArrayList<String>()
    private val pickedBadge = mutableStateOf<String?>(null)
    private val pickedVideo = mutableStateOf<VideoHubNavigationResult?>(null)
    private val boost = mutableStateOf<Money?>(null)
    private val boostConfirmed = mutableStateOf<Boolean?>(null)

    // The pickers this screen opens come back through the result recipients below.
    private val navigator = object : ScreenNavigator by MockScreenNavigator() {
        override fun navigate(direction: Direction, options: NavigationOptions?) = Unit
    }
    private val resultNavigator = RecordingResultBackNavigator<Boolean>()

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
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `a recognition with recipient, badge, message, a video hub attachment and a boost is sent once the boost is confirmed`() {
        TestKoin.show {
            GiveRecognitionScreen(
                navigator = navigator,
                peopleFinderResultRecipient = NoResults<DestinationSpec<*>, _>(),
                refineAIAssistResultRecipient = NoResults(),
                embeddedVideoResultRecipient = NoResults(),
                privacySelectionResultRecipient = NoResults(),
                boostRecognitionResultRecipient = Picked { boost.value },
                attachmentSelectionResultRecipient = NoResults(),
                badgePickerResultRecipient = Picked { pickedBadge.value },
                videoHubResultRecipient = Picked<DestinationSpec<*>, VideoHubNavigationResult> { pickedVideo.value },
                confirmBoostResultRecipient = Picked { boostConfirmed.value },
                originatorResultRecipient = Picked { OriginatorType.Employee },
                resultNavigator = resultNavigator,
                args = GiveRecognitionNavArgs(employeeId = "2002", employeeName = "Jane Doe", companyId = "C1"),
            )
        }
        // The badge picker is offered once the originator's badges have loaded; the recipient chip
        // shows the name shortened.
        awaitUntil {
            badgeRequests.isNotEmpty() &&
                composeRule.onAllNodes(hasText("Jane D")).fetchSemanticsNodes().isNotEmpty()
        }
        pickedBadge.value = "b1"
        awaitUntil {
            composeRule.onAllNodes(hasText("Team Player")).fetchSemanticsNodes().isNotEmpty()
        }
        // The video hub hands back a picked video to attach, and the boost screen an amount.
        pickedVideo.value = VideoHubNavigationResult("v1", "welcome", "https://video.example/welcome.mp4", "Welcome aboard")
        boost.value = Money(BigDecimal("5"), Currency.getInstance("USD"))
        composeRule.waitForIdle()
        composeRule.onNode(hasSetTextAction()).performTextInput("Thanks for the help")
        composeRule.onNodeWithText("Give recognition button send").performClick()
        // A boosted recognition is sent once its boost is confirmed, and then only once.
        boostConfirmed.value = true
        composeRule.waitForIdle()
        awaitUntil { resultNavigator.results.isNotEmpty() }

        assertEquals(listOf(true), resultNavigator.results)
        val body = submitted.single()
        assertTrue(body.contains("\"badgeId\":\"b1\""))
        assertTrue(body.contains("\"body\":\"Thanks for the help\""))
        assertTrue(body.contains("\"employeeId\":\"2002\""))
        assertTrue(body, body.contains("\"attachments\":[{\"type\":\"video\",\"url\":\"https://video.example/welcome.mp4\"}]"))
        assertTrue(body, body.contains("\"reward\":{\"amount\":\"5\",\"currency\":\"USD\"}"))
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
  "originator": {"personId": "p1", "name": "Sam Example", "initials": "SE", ${PERSON.format(TestKoin.EMPLOYEE_ID)}},
  "originationDate": "2024-05-01T10:00:00Z",
  "isPrivate": false,
  "report": {"status": "notReported"}
}
"""
