package com.brivivio.zalratra.obdavia

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute
import com.brivivio.zalratra.featureapis.FeatureTestKoin
import com.brivivio.zalratra.obdavia.destinations.ObdaviaCameraAccessRequiredScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaCameraScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaDirectDepositScreenDestination
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Spend home, this part's side: the spend graph opens on its home, which hands the screen
 * navigator to the screen provider that the spend module registers globally. The provider's
 * own screens (view model, home API) live in the portals part; here it draws one line.
 */
@RunWith(RobolectricTestRunner::class)
class ObdaviaHomeTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    private val homeNavigators = mutableListOf<ScreenNavigator>()

    private val provider = object : ObdaviaScreenProvider {
        @Composable
        override fun ObdaviaScreen(
            route: ObdaviaRoute,
            navigator: ScreenNavigator,
            cameraResultRecipient: ResultRecipient<ObdaviaCameraScreenDestination, String?>,
            cameraAccessResultRecipient: ResultRecipient<ObdaviaCameraAccessRequiredScreenDestination, Boolean?>,
            directDepositResultRecipient: ResultRecipient<ObdaviaDirectDepositScreenDestination, Boolean?>,
        ) = Unit

        @Composable
        override fun ObdaviaHomeScreen(navigator: ScreenNavigator) {
            homeNavigators += navigator
            Text("Spend home")
        }

        @Composable
        override fun ObdaviaProfileScreen(navigator: ScreenNavigator) = Unit

        @Composable
        override fun ObdaviaDirectDepositScreen(
            navigator: ScreenNavigator,
            resultBackNavigator: ResultBackNavigator<Boolean>,
        ) = Unit
    }

    @Before
    fun setUp() {
        server.start()
        FeatureTestKoin.start(server) {
            // Bound as the spend module binds its provider: a factory under the interface.
            modules(module { factory { provider } bind ObdaviaScreenProvider::class })
        }
    }

    @After
    fun tearDown() {
        FeatureTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the spend graph opens on the home, drawn by the registered provider with the app's navigator`() {
        val navigator: ScreenNavigator = MockScreenNavigator()
        FeatureTestKoin.show {
            DestinationsNavHost(
                navGraph = ObdaviaNavGraph,
                dependenciesContainerBuilder = { dependency(navigator) },
            )
        }

        composeRule.onNodeWithText("Spend home").assertExists()
        assertSame(navigator, homeNavigators.last())
    }
}
