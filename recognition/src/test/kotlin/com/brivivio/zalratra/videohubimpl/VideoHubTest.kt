package com.brivivio.zalratra.videohubimpl

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.recognitionandrewards.RecognitionTestKoin
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import com.brivivio.zalratra.videohubimpl.di.registerVideoHubModule
import com.brivivio.zalratra.videohubimpl.presentation.screens.VideoHubScreen
import com.ramcosta.composedestinations.result.ResultBackNavigator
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

/**
 * Browsing the company video hub: its top level lists the folders and the videos the server holds.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class VideoHubTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()

    private val resultNavigator = object : ResultBackNavigator<VideoHubNavigationResult> {
        override fun navigateBack(result: VideoHubNavigationResult, onlyIfResumed: Boolean) = Unit

        override fun setResult(result: VideoHubNavigationResult) = Unit

        override fun navigateBack(onlyIfResumed: Boolean) = Unit
    }

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                return when {
                    path.contains("ContentManagement/v2/folders") -> MockResponse().setBody(
                        """[{"id": "f1", "title": "Onboarding", "archived": false, "createdAt": "2024-01-02T00:00:00Z"}]""",
                    )
                    path.contains("ContentManagement/v2/videos") -> MockResponse()
                        .setHeader("X-Pcty-Total-Count", "1")
                        .setBody(
                            """[{"id": "v1", "slug": "welcome", "title": "Welcome aboard", "scope": "public",
                              "createdAt": "2024-01-02T00:00:00Z"}]""",
                        )
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        RecognitionTestKoin.start(server) { registerVideoHubModule(InstanceScope.UserSession) }
    }

    @After
    fun tearDown() {
        RecognitionTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the top level shows the company folders and videos`() {
        // The screen takes any navigator; the app hands it the screen navigator of the graph.
        @Suppress("UNCHECKED_CAST")
        val navigator = MockScreenNavigator() as AnyScreenNavigator<AnyDestination>
        RecognitionTestKoin.show { VideoHubScreen(null, navigator, resultNavigator) }

        composeRule.waitUntilAtLeastOneExists(hasText("Onboarding"), timeoutMillis = 5_000)
        composeRule.waitUntilAtLeastOneExists(hasText("Welcome aboard"), timeoutMillis = 5_000)
        composeRule.onNodeWithText("Onboarding").assertExists()
    }
}
