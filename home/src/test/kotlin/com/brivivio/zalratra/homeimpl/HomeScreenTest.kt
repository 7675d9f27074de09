package com.brivivio.zalratra.homeimpl

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasTextExactly
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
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
import com.brivivio.zalratra.punch.presentation.components.PunchCardProvider
import com.ramcosta.composedestinations.result.EmptyResultRecipient
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.KoinContext
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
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
    private val navigations = mutableListOf<Destination>()
    private var shown: ComponentActivity? = null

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
        server.dispatcher = HomeServer()
        server.start()
        HomeTestKoin.start(server).koinApp.koin.loadModules(listOf(punchPart.module))
    }

    @After
    fun tearDown() {
        // The shown screen leaves with its test, before the main looper is run out, so Compose's
        // UI dispatcher does not wait in later tests for a run Robolectric dropped.
        shown?.setContent {}
        HomeTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun theDashboardShowsTheWelcomeAndCardsAndTimeOffOpensTheRequestPage() {
        val koin = GlobalContext.get()
        shown = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        shown!!.setContent {
            KoinContext(koin) {
                HomeScreen(
                    navigator = navigator,
                    giveRecognitionResultRecipient = EmptyResultRecipient<HomeScreenDestination, Boolean>(),
                    punchFlowResultRecipient = EmptyResultRecipient<HomeScreenDestination, PunchFlowResult>(),
                    punchFlowV2ResultRecipient = EmptyResultRecipient<HomeScreenDestination, PunchFlowV2Result>(),
                )
            }
        }

        composeRule.waitUntil(10_000) { composeRule.onAllNodes(hasTextExactly("Welcome, Sam")).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("3 tasks").assertExists()
        composeRule.onNodeWithText("Vacation").assertExists()
        composeRule.onNodeWithText("Request time off").performScrollTo().performClick()
        composeRule.waitUntil(10_000) { navigations.isNotEmpty() }

        assertEquals(DestinationTo.Portals.Screen(PortalRoute(PortalPath.TimeOffRequests)), navigations.single())
    }
}
