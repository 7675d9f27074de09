/*
 * Builds EmojiPickerViewModel from the emoji picker Koin module over a MockWebServer that answers
 * only the reaction settings path. It then checks the state the view model publishes. The settings
 * list one forbidden and two valid reactions, and the tests expect exactly the two valid ones:
 * first unfiltered, then narrowed by a search, then with a skin tone applied. Each test waits for
 * loading to end before acting, since the list arrives asynchronously.
 */
package com.brivivio.zalratra.emojipicker

import android.os.Looper
import com.brivivio.zalratra.emojipicker.di.registerEmojiPickerKoinModule
import com.brivivio.zalratra.emojipicker.presentation.EmojiPickerViewModel
import com.brivivio.zalratra.emojipicker.presentation.EmojiPickerViewModel.UiState.EmojiItem
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiSkinTone
import com.brivivio.zalratra.emojipicker.presentation.navigation.EmojiPickerType
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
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
    /**
     * Returns the settings body only for paths ending in that endpoint; any other path yields null
     * for RecordingDispatcher to handle.
     */
    private val reactionSettings = RecordingDispatcher { request ->
        json("""{"forbiddenReactions":["dog"],"validReactions":["thumbsup","pizza"]}""")
            .takeIf { request.requestUrl!!.encodedPath.endsWith("community/v3/reactionSettings") }
    }
    private lateinit var viewModel: EmojiPickerViewModel

    @Before
    fun setUp() {
        // The dispatcher is set before start, so no request arrives before it is in place.
        server.dispatcher = reactionSettings
        server.start()
        val injector = TestKoin.start(server) { registerEmojiPickerKoinModule() }
        // parametersOf passes the Chat picker type into the view model's Koin definition.
        viewModel = injector.koinApp.koin.get { parametersOf(EmojiPickerType.Chat) }
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    private fun shownEmojis() = viewModel.uiState.value.data.filterIsInstance<EmojiItem.Emoji>().map { it.data.emoji }

    @Test
    fun `only allowed reactions are offered and a search narrows them`() {
        awaitUntil { !viewModel.uiState.value.isLoading }

        assertEquals(listOf("👍", "🍕"), shownEmojis())
        // Confirms that the list shown came from a GET to the settings endpoint.
        reactionSettings.awaitRequest("GET", "community/v3/reactionSettings")

        viewModel.onSearchBoxValueChange("food")
        // Moves the paused main looper's clock ahead 400 ms so search work scheduled with a delay
        // runs; the narrowed list is then awaited.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        awaitUntil { shownEmojis() == listOf("🍕") }
    }

    @Test
    fun `a skin tone swaps in the matching variant of each emoji`() {
        awaitUntil { !viewModel.uiState.value.isLoading }

        viewModel.onSkinVariantClick(EmojiSkinTone.Variant3)
        awaitUntil { viewModel.uiState.value.skinTone == EmojiSkinTone.Variant3 }

        // Only the thumbs-up gains a tone modifier. The pizza has no skin variant and is shown
        // unchanged.
        assertEquals(listOf("👍🏼", "🍕"), shownEmojis())
    }
}
