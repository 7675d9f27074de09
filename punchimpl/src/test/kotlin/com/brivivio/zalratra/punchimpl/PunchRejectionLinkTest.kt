package com.brivivio.zalratra.punchimpl

import android.os.Looper
import androidx.navigation.NavDestination
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo.Punch.Root.NavigationOrigin
import com.brivivio.zalratra.punchimpl.screens.PunchRouter
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchPagerScreenDestination
import com.brivivio.zalratra.punchimpl.screens.punchpager.punch.PunchPagerPunchViewModel
import com.brivivio.zalratra.punchimpl.screens.punchpager.punch.PunchPagerPunchViewModel.UiState.ScreenState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An employee whose punch was rejected opens the e-mail's link: the app routes it to the punch
 * pager, whose route carries the rejection origin, and the punch page, with punching not
 * available, shows the after-rejection callout.
 */
@RunWith(RobolectricTestRunner::class)
class PunchRejectionLinkTest {

    private lateinit var injector: Injector

    @Before
    fun setUp() {
        injector = PunchTestKoin.start(grantedClaims = emptySet())
    }

    @After
    fun tearDown() = PunchTestKoin.stop()

    @Test
    fun `a rejection link opens the punch page with the rejection callout`() {
        val origin = NavigationOrigin.PunchRejection.FromEmail(rejectionId = "42")
        val direction = PunchRouter.direction(DestinationTo.Punch.Root(origin))

        // The navigation library matches the route against the pager's route and arguments.
        val pager = NavDestination("composable").apply {
            route = PunchPagerScreenDestination.route
            PunchPagerScreenDestination.arguments.forEach { addArgument(it.name, it.argument) }
        }
        val args = PunchPagerScreenDestination.argsFrom(pager.matchRoute(direction.route)!!.matchingArgs)
        assertEquals(origin, args.origin)

        val viewModel = injector.userSessionScope.get<PunchPagerPunchViewModel> {
            parametersOf(PunchPagerPunchViewModel.Parameters(args.origin))
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ScreenState.Empty(showInfoCallout = true), viewModel.uiState.value.screenState)
    }
}
