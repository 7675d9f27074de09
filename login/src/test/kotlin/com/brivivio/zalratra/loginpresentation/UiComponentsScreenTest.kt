/*
 * Renders the QA component list and a single component's screen in Compose, switching between them
 * through a local state value instead of a navigation host. Tapping a list entry stores the chosen
 * component, and the show block then recomposes into that component's own screen. The test waits
 * for the detail title to appear and for the list heading to disappear. Only the QA module is
 * registered with the test graph, and tearDown stops the graph before shutting the server down.
 */
package com.brivivio.zalratra.loginpresentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.loginpresentation.screens.uicomponents.UiComponentScreen
import com.brivivio.zalratra.loginpresentation.screens.uicomponents.UiComponentsScreen
import com.brivivio.zalratra.qa.presentation.model.Component
import com.brivivio.zalratra.qaimpl.di.registerQaKoinModule
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitText
import com.brivivio.zalratra.testsupport.awaitUntil
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The login's UI kit (its design system components button) as the login's nav host draws it: the
 * QA part's screens, found through its screen provider.
 */
@RunWith(RobolectricTestRunner::class)
class UiComponentsScreenTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the UI kit lists the components and the one tapped opens on its own screen`() {
        // The server is started inside the test, and only its shutdown lives in tearDown.
        server.start()
        TestKoin.start(server) { registerQaKoinModule() }
        // picked is Compose snapshot state, so assigning it inside the click callback triggers
        // recomposition of the show block.
        var picked by mutableStateOf<Component?>(null)
        TestKoin.show {
            // A null pick shows the list; a non-null pick shows that component's own screen.
            picked?.let { UiComponentScreen(onNavigateUp = {}, component = it) }
                ?: UiComponentsScreen(onNavigateToComponent = { picked = it }, onNavigateUp = {})
        }
        composeRule.awaitText("Design system components")

        composeRule.onNodeWithText("PctyAvatarStack").performClick()

        // Waiting for the state change first makes sure the click reached the callback before the
        // test looks for the new screen.
        awaitUntil { picked == Component.PctyAvatarStack }
        composeRule.awaitText("PctyAvatarStack")
        // Succeeds only once no node carries the list heading, which proves the detail screen
        // replaced the list rather than being drawn over it.
        awaitUntil("the list still shows") { composeRule.onAllNodes(hasText("Design system components")).fetchSemanticsNodes().isEmpty() }
    }
}
