/*
 * Drives the emoji picker screen under Robolectric against a MockWebServer that answers only the
 * reaction settings call, then checks what the grid shows and what the picker hands back. setUp
 * starts the server before TestKoin.start receives it, and tearDown stops Koin before shutting the
 * server down. The test shows the screen and waits for the allowed pizza tile. It taps that tile
 * and advances the main looper until the result navigator records a pick, then checks that the
 * settings request was made.
 */
package com.brivivio.zalratra.emojipicker

import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.emojipicker.di.registerEmojiPickerKoinModule
import com.brivivio.zalratra.emojipicker.presentation.EmojiPickerScreen
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemUi
import com.brivivio.zalratra.emojipicker.presentation.navigation.EmojiPickerType
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.RecordingResultBackNavigator
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Picking an emoji: the picker lists only the reactions the server allows and hands the tapped
 * one back to the screen that opened it.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
// Tall enough that the grid shows both categories' rows at once.
@Config(qualifiers = "h800dp")
class EmojiPickerTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    /**
     * Serves settings that forbid "dog" and allow "thumbsup" and "pizza", but only to requests
     * whose encoded path ends in the reaction settings path; for any other path the lambda yields
     * null. The same dispatcher is asked through awaitRequest at the end for the GET it received.
     */
    private val reactionSettings = RecordingDispatcher { request ->
        json("""{"forbiddenReactions":["dog"],"validReactions":["thumbsup","pizza"]}""")
            .takeIf { request.requestUrl!!.encodedPath.endsWith("community/v3/reactionSettings") }
    }
    /**
     * Collects what the picker sends back; the test expects exactly one item, with id "pizza".
     */
    private val resultNavigator = RecordingResultBackNavigator<EmojiItemUi>()

    @Before
    fun setUp() {
        server.dispatcher = reactionSettings
        server.start()
        TestKoin.start(server) { registerEmojiPickerKoinModule() }
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the picker shows the allowed reactions and returns the one tapped`() {
        TestKoin.show {
            EmojiPickerScreen(MockScreenNavigator(), resultNavigator, EmojiPickerType.Chat)
        }

        // Waiting for the pizza tile means the settings response has arrived and the grid is
        // built. The category and dog checks come only after this, so the dog check can't pass
        // merely because nothing has loaded yet.
        composeRule.waitUntilAtLeastOneExists(hasText("🍕"), timeoutMillis = AWAIT_MILLIS)
        composeRule.onNodeWithText("Food & Drink").assertExists()
        composeRule.onNodeWithText("🐶").assertDoesNotExist()
        composeRule.onNodeWithText("🍕").performClick()
        // The pick goes back once its use is counted; that runs on the main looper's clock.
        awaitUntil("the tapped emoji never came back") {
            // Each pass advances the main looper by 100 ms and then looks for a result. The wait
            // ends as soon as the delayed work has run, instead of after a fixed time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            resultNavigator.results.isNotEmpty()
        }

        assertEquals("pizza", resultNavigator.results.single().id)
        // Confirms the screen fetched the settings with a GET, the response that the grid checks
        // above depend on.
        reactionSettings.awaitRequest("GET", "community/v3/reactionSettings")
    }
}
