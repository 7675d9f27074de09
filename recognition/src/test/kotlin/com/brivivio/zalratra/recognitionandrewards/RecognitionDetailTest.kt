package com.brivivio.zalratra.recognitionandrewards

import androidx.compose.runtime.Composable
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.emojipicker.di.registerEmojiPickerKoinModule
import com.brivivio.zalratra.recognitionandrewards.di.registerRecognitionAndRewardsModule
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailScreen
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.spec.DestinationSpec
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Opening a recognition: the detail screen shows who recognized whom and the message the server
 * holds for it.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class RecognitionDetailTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                return when {
                    path.contains("/recognitions/r1/comments") -> MockResponse().setBody("[]")
                    path.contains("/recognitions/r1") -> MockResponse().setBody(RECOGNITION)
                    else -> MockResponse().setResponseCode(404)
                }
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
    fun `an opened recognition shows its message`() {
        // The screen follows the nav controller's destinations to know when it is covered.
        val navigator = object : ScreenNavigator by MockScreenNavigator() {
            override val navController: NavController = NavHostController(RuntimeEnvironment.getApplication())
        }
        RecognitionTestKoin.show {
            RecognitionDetailScreen(
                navigator = navigator,
                navArgs = RecognitionDetailNavArgs(recognitionId = "r1"),
                resultNavigator = NoResultNavigator(),
                emojiResultRecipient = NoResults<DestinationSpec<*>, _>(),
                reportRecognitionResultRecipient = NoResults(),
                addCommentResultRecipient = NoResults(),
            )
        }

        RecognitionTestKoin.runMainLooperUntil {
            composeRule.onAllNodes(hasText("Thanks for covering my shift!")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** A result recipient for destinations this test never returns from. */
    private class NoResults<D : DestinationSpec<*>, R> : ResultRecipient<D, R>, OpenResultRecipient<R> {
        @Composable
        override fun onNavResult(listener: (NavResult<R>) -> Unit) = Unit

        @Composable
        @Deprecated("Replaced by onNavResult in the library")
        override fun onResult(listener: (R) -> Unit) = Unit
    }

    private class NoResultNavigator : ResultBackNavigator<String> {
        override fun navigateBack(result: String, onlyIfResumed: Boolean) = Unit

        override fun setResult(result: String) = Unit

        override fun navigateBack(onlyIfResumed: Boolean) = Unit
    }
}

private const val PERSON = """
    "assignment": {"companyId": "C1", "employeeId": "%s"}, "type": "employee",
    "imageFile": {"key": "", "location": "s3"}
"""

private val RECOGNITION = """
{
  "id": "r1", "relationshipId": "rel1", "companyId": "C1",
  "recipients": [{"personId": "p2", "name": "Jane Doe", "initials": "JD", ${PERSON.format("2002")}}],
  "body": "Thanks for covering my shift!",
  "badge": {"id": "b1", "companyId": "C1", "type": "Standard", "name": "Team Player",
            "description": "Helps the team", "backgroundColor": "#336699"},
  "originator": {"personId": "p1", "name": "Sam Example", "initials": "SE", ${PERSON.format(RecognitionTestKoin.EMPLOYEE_ID)}},
  "originationDate": "2024-05-01T10:00:00Z",
  "isPrivate": false,
  "report": {"status": "notReported"}
}
"""
