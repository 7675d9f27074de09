package com.brivivio.zalratra.emojipicker

import android.os.Looper
import com.brivivio.zalratra.emojipicker.di.registerEmojiPickerKoinModule
import com.brivivio.zalratra.emojipicker.presentation.EmojiPickerViewModel
import com.brivivio.zalratra.emojipicker.presentation.EmojiPickerViewModel.UiState.EmojiItem
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiSkinTone
import com.brivivio.zalratra.emojipicker.presentation.navigation.EmojiPickerType
import com.brivivio.zalratra.featureapis.FeatureTestKoin
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The rules the emoji picker rests on, through its view model, repository and the reaction
 * settings API as the part's Koin module joins them: only the reactions the server allows are
 * offered, a search narrows them, and a skin tone swaps in the emoji's variant.
 */
@RunWith(RobolectricTestRunner::class)
class EmojiPickerRulesTest {

    private val server = MockWebServer()
    private lateinit var viewModel: EmojiPickerViewModel

    @Before
    fun setUp() {
        server.start()
        server.enqueue(
            MockResponse().setBody("""{"forbiddenReactions":["dog"],"validReactions":["thumbsup","pizza"]}"""),
        )
        val injector = FeatureTestKoin.start(server) { registerEmojiPickerKoinModule() }
        viewModel = injector.koinApp.koin.get { parametersOf(EmojiPickerType.Chat) }
    }

    @After
    fun tearDown() {
        FeatureTestKoin.stop()
        server.shutdown()
    }

    private fun awaitMain(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun shownEmojis() = viewModel.uiState.value.data.filterIsInstance<EmojiItem.Emoji>().map { it.data.emoji }

    @Test
    fun `only allowed reactions are offered and a search narrows them`() {
        awaitMain { !viewModel.uiState.value.isLoading }

        assertEquals(listOf("👍", "🍕"), shownEmojis())
        assertTrue(server.takeRequest().path!!.endsWith("community/v3/reactionSettings"))

        viewModel.onSearchBoxValueChange("food")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        awaitMain { shownEmojis() == listOf("🍕") }
    }

    @Test
    fun `a skin tone swaps in the matching variant of each emoji`() {
        awaitMain { !viewModel.uiState.value.isLoading }

        viewModel.onSkinVariantClick(EmojiSkinTone.Variant3)
        awaitMain { viewModel.uiState.value.skinTone == EmojiSkinTone.Variant3 }

        assertEquals(listOf("👍🏼", "🍕"), shownEmojis())
    }
}
