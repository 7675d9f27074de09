package com.brivivio.zalratra.homeimpl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasTextExactly
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.homeimpl.presentation.screens.HomeScreen
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.HomeScreenDestination
import com.brivivio.zalratra.punch.domain.flow.PunchFlowResult
import com.brivivio.zalratra.punchv2.domain.flow.PunchFlowV2Result
import com.brivivio.zalratra.hometest.HomeTestKoin
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import java.util.concurrent.CopyOnWriteArrayList
import com.brivivio.zalratra.punch.presentation.components.PunchCardProvider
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
    private val homeServer = HomeServer()
    private val navigations = CopyOnWriteArrayList<Destination>()

    private val navigator = object : ScreenNavigator by MockScreenNavigator() {
        override fun navigate(destination: Destination, options: NavigationOptions?) {
            navigations += destination
        }
    }

    /** The punch part draws the punch card; its device and clock services are not rebuilt here. */
    private val punchPart = module {
        single<PunchCardProvider> {
            object : PunchCardProvider {
                @Composable
                override fun PunchCard(
                    navigator: ScreenNavigator,
                    onPunchClick: () -> Unit,
                    onStringSelected: (String) -> Unit,
                    onLocationClick: () -> Unit,
                    onSettingsClick: () -> Unit,
                    onCloseClick: () -> Unit,
                    onRetryClick: () -> Unit,
                    onLinkClick: (url: String) -> Unit,
                    onDismiss: () -> Unit,
                    modifier: Modifier,
                ) = Unit
            }
        }
    }

    @Before
    fun setUp() {
        server.dispatcher = homeServer
        server.start()
        HomeTestKoin().start(server) { modules(punchPart) }
        TestKoin.show {
            HomeScreen(
                navigator = navigator,
                giveRecognitionResultRecipient = EmptyResultRecipient<HomeScreenDestination, Boolean>(),
                punchFlowResultRecipient = EmptyResultRecipient<HomeScreenDestination, PunchFlowResult>(),
                punchFlowV2ResultRecipient = EmptyResultRecipient<HomeScreenDestination, PunchFlowV2Result>(),
            )
        }
        composeRule.waitUntil(10_000) { composeRule.onAllNodes(hasTextExactly("Welcome, Sam")).fetchSemanticsNodes().isNotEmpty() }
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun theDashboardShowsTheWelcomeAndCardsAndTimeOffOpensTheRequestPage() {
        composeRule.onNodeWithText("3 tasks").assertExists()
        composeRule.onNodeWithText("Vacation").assertExists()
        composeRule.onNodeWithText("Request time off").performScrollTo().performClick()
        composeRule.waitUntil(10_000) { navigations.isNotEmpty() }

        assertEquals(DestinationTo.Portals.Screen(PortalRoute(PortalPath.TimeOffRequests)), navigations.single())
    }

    @Test
    fun theW2BannersTakeMeThereDismissesItOnTheServerAndOpensTheTaxFormBehindTheSecurityArea() {
        composeRule.onNodeWithTag("home.success_content_scrolling_container").performScrollToNode(hasText("Take me there"))
        composeRule.onNodeWithText("Take me there").performClick()
        awaitUntil("the tax form never opened") { navigations.isNotEmpty() }

        assertEquals(
            DestinationTo.SecurityArea.Container(SecurityRedirectNavArgs(DestinationTo.Portals.Screen(PortalRoute(PortalPath.PayTax)))),
            navigations.single(),
        )
        assertEquals("""{"dismissedCta":"W2HomeBanner"}""", homeServer.awaitRequest("POST", "/v1/pay/w2CtaStatus").body.readUtf8())
    }
}
