/*
 * Starts a mock web server and a Koin graph with the spend module and the home, update and
 * account-switch bindings declared below. It then draws the spend home screen from the resolved
 * ObdaviaScreenProvider, handing it a recording navigator. The test clicks the profile button by
 * its test tag and waits until the navigator has recorded a destination. It then checks that
 * exactly one destination, the spend profile, was opened. setUp must run before the provider is
 * read from GlobalContext, and tearDown stops Koin and then shuts the server.
 */
package com.brivivio.zalratra.airbaseimpl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.homeapi.presentation.HomeComponentProvider
import com.brivivio.zalratra.homeapi.presentation.QuickActionItemUiState
import com.brivivio.zalratra.homeapi.presentation.TaskCardUiState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.accountswitch.usecases.IsAccountSwitchEnabledUseCase
import com.brivivio.zalratra.airbaseimpl.di.registerObdaviaKoinModule
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.homeapi.domain.HomeDataState
import com.brivivio.zalratra.homeapi.domain.HomeRepository
import com.brivivio.zalratra.homeapi.domain.usecase.RefreshHomeDataUseCase
import com.brivivio.zalratra.homeapi.domain.usecase.SetFavoriteQuickChipsShortcutsUseCase
import com.brivivio.zalratra.homeapi.presentation.HomeAnalyticsTracker
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds
import com.brivivio.zalratra.obdavia.ObdaviaScreenProvider
import com.brivivio.zalratra.portalstest.PortalsTestKoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingNavigator
import com.brivivio.zalratra.testsupport.TestKoin

/**
 * The spend home as the spend module's screen provider draws it for the spend graph: its profile
 * button hands over to the spend profile, under the home.
 */
@RunWith(RobolectricTestRunner::class)
class SpendHomeTest {

    /**
     * The empty rule launches no activity of its own: the screen is placed by TestKoin.show, and
     * the rule is only used to find nodes and to wait.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * Handed to PortalsTestKoin.start in setUp, so it is started before the graph and shut down
     * after each test.
     */
    private val server = MockWebServer()
    /**
     * Wraps a MockScreenNavigator behind the ScreenNavigator interface, so the destinations opened
     * through navigation.navigator can be read back with opened<Destination>().
     */
    private val navigation = RecordingNavigator(ScreenNavigator::class.java, MockScreenNavigator())

    @Before
    fun setUp() {
        // The server must be running before PortalsTestKoin.start receives it.
        server.start()
        PortalsTestKoin.start(server) {
            registerObdaviaKoinModule()
            // homeAndUpdateParts is declared further down but is a property, so it is already
            // built when the instance is constructed, before setUp runs.
            modules(homeAndUpdateParts)
        }
    }

    @After
    fun tearDown() {
        // Stops the graph started in setUp, so the next test builds a fresh one.
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun theProfileButtonOpensTheSpendProfile() {
        // Resolvable only after setUp, because PortalsTestKoin.start fills GlobalContext.
        val provider = GlobalContext.get().get<ObdaviaScreenProvider>()
        TestKoin.show { provider.ObdaviaHomeScreen(navigation.navigator) }

        // useUnmergedTree finds the tag even when its node sits inside a merged semantics node.
        composeRule.onNodeWithTag(HomeTestIds.profileButton.tag, useUnmergedTree = true).performClick()
        // The navigation may land after the click returns, so this polls for up to AWAIT_MILLIS
        // until the first destination is recorded.
        composeRule.waitUntil(AWAIT_MILLIS) { navigation.opened<Destination>().isNotEmpty() }

        // Comparing whole lists means a second recorded destination fails the test as surely as a
        // wrong one.
        assertEquals(listOf(DestinationTo.Obdavia.Profile), navigation.opened<Destination>())
    }

    /** The home (its data and drawn parts), in-app update and account-switch parts' bindings, as plain stand-ins. */
    private val homeAndUpdateParts = module {
        single<HomeRepository> {
            // getHomeState emits ErrorNoData once and completes; every other method answers null,
            // or false where it returns a primitive Boolean.
            proxy<HomeRepository> { method -> if (method == "getHomeState") flowOf(HomeDataState.ErrorNoData) else null }
        }
        // Each of the three composables draws nothing, so the home screen lays out without
        // toolbar, shimmer or task card content.
        single<HomeComponentProvider> {
            object : HomeComponentProvider {
                @Composable
                override fun CollapsingToolbar(
                    title: String?,
                    showEditChips: Boolean,
                    onChipClick: (QuickActionItemUiState) -> Unit,
                    onEditChipsClick: () -> Unit,
                    modifier: Modifier,
                    chips: List<QuickActionItemUiState>,
                    backgroundColor: Color,
                    isCutoutEnabled: Boolean,
                ) = Unit

                @Composable
                override fun HomeScreenShimmer(animate: Boolean, modifier: Modifier) = Unit

                @Composable
                override fun TasksCard(data: TaskCardUiState, onButtonClick: () -> Unit, modifier: Modifier) = Unit
            }
        }
        // Every call answers null, except Boolean-returning methods, which answer false.
        single<SetFavoriteQuickChipsShortcutsUseCase> { proxy { null } }
        single<RefreshHomeDataUseCase> { proxy { null } }
        single<HomeAnalyticsTracker> { proxy { null } }
        // The badge flow emits false once.
        single<IsInAppUpdateBadgeVisibleUseCase> {
            object : IsInAppUpdateBadgeVisibleUseCase {
                override fun invoke(): Flow<Boolean> = flowOf(false)
            }
        }
        // Account switching is reported as off.
        single<IsAccountSwitchEnabledUseCase> {
            object : IsAccountSwitchEnabledUseCase {
                override suspend fun invoke(): Boolean = false
            }
        }
    }

    /** A stand-in whose calls answer [answer] for the method's name; nothing else happens. */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name) ?: if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T
}
