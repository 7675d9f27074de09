/*
 * Renders the search screen with a hand-written ScreenNavigator and stubbed use cases, then checks
 * the query field and the chat button. setUp starts a MockWebServer with no dispatcher set. It
 * builds the Koin graph from the stubs, TestKoin's hiddenAiAssistant module, core presentation,
 * speech recognition, and the search module in the UserSession scope. Whether the chat button
 * appears follows chatAvailable, which the stubbed menu use case reads, and its badge follows the
 * fixed unread count of 3. Navigation from the screen lands in navigated, and each test sets
 * chatAvailable before showing the screen.
 */
package com.brivivio.zalratra.searchimpl

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavController
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.corepresentation.components.ComponentsTestIds
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.searchimpl.di.registerSearchModule
import com.brivivio.zalratra.searchimpl.presentation.SearchScreen
import com.brivivio.zalratra.speechrecognitionimpl.di.registerSpeechRecognitionModule
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.TestKoin
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The search tab: the query box takes text, and the chat button, shown only while chat is
 * available, carries the unread count and opens the chat list.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    /**
     * Destinations passed to navigator.navigate, in call order; the first test expects exactly the
     * chat list here.
     */
    private val navigated = mutableListOf<Destination>()
    /**
     * Read inside the menu use case's invoke, so a test can change it before the screen is shown.
     * It only matters for Claim.Chat.
     */
    private var chatAvailable = true

    /**
     * The menu, chat, update and AI assistant use cases are implemented by parts that build on this
     * one, so the test answers them as those parts would for a user with chat and 3 unread
     * messages.
     */
    private val upperPartUseCases = module {
        single<IsMenuItemAvailableFlowUseCase> {
            object : IsMenuItemAvailableFlowUseCase {
                /**
                 * A one-value flow: true only for Claim.Chat while chatAvailable holds, and false
                 * for every other claim. The value is taken when invoke runs, so a later change to
                 * chatAvailable does not reach a flow already returned.
                 */
                override fun invoke(claim: Claim) = flowOf(claim == Claim.Chat && chatAvailable)
            }
        }
        single<GetUnreadMessageCountUseCase> {
            object : GetUnreadMessageCountUseCase {
                /**
                 * Fixed at 3, the text the first test looks for on the chat button.
                 */
                override fun invoke() = flowOf(3)
            }
        }
        single<IsInAppUpdateBadgeVisibleUseCase> {
            object : IsInAppUpdateBadgeVisibleUseCase {
                /**
                 * Reports no update badge.
                 */
                override fun invoke() = flowOf(false)
            }
        }
    }

    /**
     * Only navigate records anything. navController and direction throw if reached, so these tests
     * rely on the screen not touching them on the paths exercised. The other members return fixed
     * values or do nothing.
     */
    private val navigator = object : ScreenNavigator {
        override val navController: NavController get() = error("not hosted in a nav host")
        override val bottomNavigationBarDestinations: Set<DestinationSpec<*>> = emptySet()
        override fun isNavControllerInitialised() = true
        override fun navigate(destination: Destination, options: NavigationOptions?) {
            navigated += destination
        }
        override fun getTabName(destination: Destination) = ""
        override fun direction(destination: Destination): Direction = error("unused")
        override fun isCurrentDestination(destination: Destination) = false
        override fun navigateUp() = Unit
        override fun popUpTo(route: String, inclusive: Boolean) = Unit
        override fun popUpTo(destination: DestinationSpec<*>, inclusive: Boolean) = Unit
        override fun popUpTo(destination: Destination, inclusive: Boolean) = Unit
    }

    @Before
    fun setUp() {
        server.start()
        TestKoin.start(server) {
            modules(upperPartUseCases)
            modules(TestKoin.hiddenAiAssistant)
            registerCorePresentationModule()
            registerSpeechRecognitionModule()
            registerSearchModule(InstanceScope.UserSession)
        }
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `typing fills the search box and the chat button shows the unread count and opens the chat list`() {
        TestKoin.show { SearchScreen(navigator) }

        // Searched in the unmerged tree, so the badge's text is matched as its own node rather
        // than through the button's merged semantics.
        composeRule.onNodeWithText("3", useUnmergedTree = true).assertExists()
        composeRule.onNode(hasSetTextAction()).performTextInput("Jane")
        // Checks that the field shows what was typed.
        composeRule.onNodeWithText("Jane").assertExists()
        composeRule.onNodeWithTag(ComponentsTestIds.chatButton.tag).performClick()
        // Waits in case the navigate call happens after the click returns rather than inside it.
        composeRule.waitUntil(AWAIT_MILLIS) { navigated.isNotEmpty() }

        // Exactly one navigation, to the chat list; the options passed are not checked.
        assertEquals(listOf<Destination>(DestinationTo.Chat.ChatList), navigated)
    }

    @Test
    fun `without chat the search tab shows no chat button`() {
        // Set before show, so the menu use case's flow emits false for Chat from the start.
        chatAvailable = false
        TestKoin.show { SearchScreen(navigator) }

        // Lets composition and flow collection settle, so the absence check is not made before
        // availability has been read.
        composeRule.waitForIdle()
        composeRule.onNodeWithTag(ComponentsTestIds.chatButton.tag).assertDoesNotExist()
    }
}
