/*
 * Checks that the menu screen draws a menu saved through MenuRepository and turns taps into
 * navigation callbacks. The test starts the server with a RecordingDispatcher, builds the injector
 * with HomeTestKoin and saves the menu before the screen is shown, so the screen reads data that
 * is already stored. Each navigation lambda appends a tag to a shared list, and the taps are
 * awaited one at a time so that the list order is the tap order.
 */
package com.brivivio.zalratra.homeimpl

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.coredata.model.nextgenapi.MenuItemDto
import com.brivivio.zalratra.coredata.model.nextgenapi.MyBrivivioDto
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.homeimpl.presentation.screens.MenuScreen
import com.brivivio.zalratra.hometest.HomeTestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitText
import com.brivivio.zalratra.testsupport.awaitUntil
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Menu tab as the app's nav host draws it: the menu part's screen, found through its provider,
 * over the menu the server gave at login.
 */
@RunWith(RobolectricTestRunner::class)
class MenuScreenTest {

    /**
     * An empty rule because TestKoin.show sets the content, not the rule.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun theMenuShowsItsItemsAndAnItemOrTheProfileButtonOpensItsScreen() {
        // Set before start so every request is recorded by the dispatcher.
        server.dispatcher = RecordingDispatcher()
        server.start()
        val injector = HomeTestKoin().start(server)
        runBlocking {
            // saveMenuData is suspending; with no claims and no secure areas, the one "resources"
            // item is all the screen has to draw.
            injector.globalScope.get<MenuRepository>().saveMenuData(
                MyBrivivioDto(
                    claims = emptyList(),
                    highSecurityAreas = emptyList(),
                    menuItems = listOf(MenuItemDto(badgeCheck = false, type = "resources", title = "Resources")),
                ),
            )
        }
        // A concurrent list because the lambdas append while awaitUntil polls.
        val opened = CopyOnWriteArrayList<String>()
        TestKoin.show {
            MenuScreen(
                navigateToChatList = { opened += "chat" },
                navigateToAiAssistant = { opened += "assistant" },
                navigateToProfile = { opened += "profile" },
                navigateToPortalItem = { opened += it },
            )
        }
        composeRule.awaitText("Resources")

        // The item's icon is what takes the tap.
        composeRule.onNodeWithContentDescription("Resources").performClick()
        // The first tap's callback is awaited before the second tap, keeping the recorded order
        // fixed.
        awaitUntil { opened.isNotEmpty() }
        composeRule.onNodeWithContentDescription("Profile top bar action content description").performClick()
        awaitUntil { opened.size == 2 }

        // The portal-item callback receives the item's type, "resources", not its title.
        assertEquals(listOf("resources", "profile"), opened)
    }
}
