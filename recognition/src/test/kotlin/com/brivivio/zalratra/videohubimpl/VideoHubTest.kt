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
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import com.brivivio.zalratra.testsupport.RecordingResultBackNavigator

/**
 * Browsing the company video hub: its top level lists the folders and the videos the server holds,
 * and a picked video goes back to the screen that opened the hub, to be played from its link.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class VideoHubTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()

    private val resultNavigator = RecordingResultBackNavigator<VideoHubNavigationResult>()

    @Before
    fun setUp() {
        val requests = RecordingDispatcher { request ->
            val path = request.requestUrl!!.encodedPath
            when {
                path.endsWith("ContentManagement/v2/folders") -> json(
                    """[{"id": "f1", "title": "Onboarding", "archived": false, "createdAt": "2024-01-02T00:00:00Z"}]""",
                )
                // One video in all: a later page (from offset 1) is empty.
                path.endsWith("ContentManagement/v2/videos") &&
                    (request.requestUrl!!.queryParameter("offset")?.toInt() ?: 0) > 0 -> json("[]").setHeader("X-Pcty-Total-Count", "1")
                path.endsWith("ContentManagement/v2/videos") -> json(
                    """[{"id": "v1", "slug": "welcome", "title": "Welcome aboard", "scope": "public",
                      "createdAt": "2024-01-02T00:00:00Z"}]""",
                ).setHeader("X-Pcty-Total-Count", "1")
                // The picked video's playback link, which the hub asks for only once it is picked.
                path.endsWith("ContentManagement/v2/videos/welcome") -> json(
                    """{"id": "v1", "slug": "welcome", "title": "Welcome aboard", "scope": "public",
                      "createdAt": "2024-01-02T00:00:00Z", "playbackUrl": "https://video.example/welcome.m3u8"}""",
                )
                else -> null
            }
        }
        RecognitionTestKoin.start(server, requests) { registerVideoHubModule(InstanceScope.UserSession) }
    }

    @After
    fun tearDown() = RecognitionTestKoin.stop(server)

    @Test
    fun `a picked video goes back to the caller with its playback link`() {
        // The screen takes any navigator; the app hands it the screen navigator of the graph.
        @Suppress("UNCHECKED_CAST")
        val navigator = MockScreenNavigator() as AnyScreenNavigator<AnyDestination>
        TestKoin.show { VideoHubScreen(null, navigator, resultNavigator) }

        composeRule.waitUntilAtLeastOneExists(hasText("Onboarding"), timeoutMillis = AWAIT_MILLIS)
        composeRule.waitUntilAtLeastOneExists(hasText("Welcome aboard"), timeoutMillis = AWAIT_MILLIS)
        composeRule.onNodeWithText("Welcome aboard").performClick()
        composeRule.onNodeWithText("Video select").performClick()
        awaitUntil { resultNavigator.results.isNotEmpty() }

        // The caller plays what it gets: the link the server gave for the picked video.
        assertEquals(
            VideoHubNavigationResult("v1", "welcome", "https://video.example/welcome.m3u8", "Welcome aboard"),
            resultNavigator.results.single(),
        )
    }
}
