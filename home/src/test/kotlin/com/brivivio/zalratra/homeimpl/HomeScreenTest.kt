/*
 * Draws HomeScreen against a HomeServer dispatcher, with a RecordingNavigator built over a
 * MockScreenNavigator so that opened destinations are kept. setUp starts the server and starts
 * HomeTestKoin with it. It then shows the screen with empty result recipients for recognition and
 * both punch flows, and blocks until the welcome line appears, so each test begins on a loaded
 * dashboard. Tests scroll the dashboard container to a card and tap its button. They then check
 * the single destination opened and, for the W-2 banner, the body the server received.
 */
package com.brivivio.zalratra.homeimpl

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasTextExactly
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.homeimpl.presentation.screens.HomeScreen
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.HomeScreenDestination
import com.brivivio.zalratra.punch.domain.flow.PunchFlowResult
import com.brivivio.zalratra.punchv2.domain.flow.PunchFlowV2Result
import com.brivivio.zalratra.hometest.HomeTestKoin
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingNavigator
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.ramcosta.composedestinations.result.EmptyResultRecipient
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The home dashboard as the app's nav host draws it: what a signed-in employee sees, and a card's
 * button taking them on.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    /**
     * Serves the home, punch, chip and W-2 endpoints and keeps every request; the W-2 test reads
     * one back.
     */
    private val homeServer = HomeServer()
    /**
     * Built from the ScreenNavigator interface and a MockScreenNavigator; opened<Destination>()
     * returns what it recorded.
     */
    private val navigation = RecordingNavigator(ScreenNavigator::class.java, MockScreenNavigator())

    @Before
    fun setUp() {
        server.dispatcher = homeServer
        server.start()
        HomeTestKoin().start(server)
        TestKoin.show {
            HomeScreen(
                navigator = navigation.navigator,
                giveRecognitionResultRecipient = EmptyResultRecipient<HomeScreenDestination, Boolean>(),
                punchFlowResultRecipient = EmptyResultRecipient<HomeScreenDestination, PunchFlowResult>(),
                punchFlowV2ResultRecipient = EmptyResultRecipient<HomeScreenDestination, PunchFlowV2Result>(),
            )
        }
        // Matches the welcome line exactly and polls fetchSemanticsNodes, so a test starts only
        // once the home response has been drawn.
        composeRule.waitUntil(AWAIT_MILLIS) { composeRule.onAllNodes(hasTextExactly("Welcome, Sam")).fetchSemanticsNodes().isNotEmpty() }
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun theDashboardShowsTheWelcomeAndCardsAndTimeOffOpensTheRequestPage() {
        // The cards stand below the punch card, which the punch part draws.
        val dashboard = composeRule.onNodeWithTag("home.success_content_scrolling_container")
        // Scrolled to first, since these cards may lie outside the visible area of the container.
        dashboard.performScrollToNode(hasText("3 tasks"))
        composeRule.onNodeWithText("3 tasks").assertExists()
        dashboard.performScrollToNode(hasText("Vacation"))
        composeRule.onNodeWithText("Vacation").assertExists()
        // performScrollTo brings the button on screen before the click.
        composeRule.onNodeWithText("Request time off").performScrollTo().performClick()
        composeRule.waitUntil(AWAIT_MILLIS) { navigation.opened<Destination>().isNotEmpty() }

        // Exactly one destination: the portal screen for time-off requests.
        assertEquals(DestinationTo.Portals.Screen(PortalRoute(PortalPath.TimeOffRequests)), navigation.opened<Destination>().single())
    }

    @Test
    fun theW2BannersTakeMeThereDismissesItOnTheServerAndOpensTheTaxFormBehindTheSecurityArea() {
        composeRule.onNodeWithTag("home.success_content_scrolling_container").performScrollToNode(hasText("Take me there"))
        composeRule.onNodeWithText("Take me there").performClick()
        awaitUntil("the tax form never opened") { navigation.opened<Destination>().isNotEmpty() }

        // The tax page is not opened directly; it goes as the redirect argument of a security-area
        // container.
        assertEquals(
            DestinationTo.SecurityArea.Container(SecurityRedirectNavArgs(DestinationTo.Portals.Screen(PortalRoute(PortalPath.PayTax)))),
            navigation.opened<Destination>().single(),
        )
        // Reads the dismissal POST that the banner sent; its JSON names W2HomeBanner as the
        // dismissed call to action.
        assertEquals("""{"dismissedCta":"W2HomeBanner"}""", homeServer.awaitRequest("POST", "/v1/pay/w2CtaStatus").body.readUtf8())
    }
}
