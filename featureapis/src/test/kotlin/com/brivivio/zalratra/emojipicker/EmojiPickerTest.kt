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
import com.brivivio.zalratra.featureapis.FeatureTestKoin
import com.ramcosta.composedestinations.result.ResultBackNavigator
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    private val picked = mutableListOf<EmojiItemUi>()
    private val resultNavigator = object : ResultBackNavigator<EmojiItemUi> {
        override fun navigateBack(result: EmojiItemUi, onlyIfResumed: Boolean) {
            picked += result
        }

        override fun setResult(result: EmojiItemUi) = Unit

        override fun navigateBack(onlyIfResumed: Boolean) = Unit
    }

    @Before
    fun setUp() {
        server.start()
        FeatureTestKoin.start(server) { registerEmojiPickerKoinModule() }
    }

    @After
    fun tearDown() {
        FeatureTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the picker shows the allowed reactions and returns the one tapped`() {
        server.enqueue(
            MockResponse().setBody("""{"forbiddenReactions":["dog"],"validReactions":["thumbsup","pizza"]}"""),
        )
        FeatureTestKoin.show {
            EmojiPickerScreen(MockScreenNavigator(), resultNavigator, EmojiPickerType.Chat)
        }

        composeRule.waitUntilAtLeastOneExists(hasText("🍕"), timeoutMillis = 5_000)
        composeRule.onNodeWithText("Food & Drink").assertExists()
        composeRule.onNodeWithText("🐶").assertDoesNotExist()
        composeRule.onNodeWithText("🍕").performClick()
        // The pick goes back once its use is counted; that runs on the main looper's clock.
        val deadline = System.currentTimeMillis() + 5_000
        while (picked.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        assertEquals("pizza", picked.single().id)
        assertTrue(server.takeRequest().path!!.endsWith("community/v3/reactionSettings"))
    }
}
