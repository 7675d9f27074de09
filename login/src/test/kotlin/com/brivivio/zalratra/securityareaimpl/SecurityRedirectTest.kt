/*
 * Checks the navigation round trip for the security container. Each profile page is wrapped in
 * redirect args, turned into a route by the security area router, and navigated to on a bare
 * NavHostController. The page is then read back from the back-stack entry's arguments. The graph
 * holds only the container destination with an empty composable, so the test covers route and
 * argument encoding and not any screen.
 */
package com.brivivio.zalratra.securityareaimpl

import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SecurityContainerDestination
import com.brivivio.zalratra.securityareaimpl.presentation.navigation.SecurityAreaRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Opening a profile page behind the security area: the security container's route carries the
 * page, and the container reads it back as the page to open once the user is verified.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityRedirectTest {

    @Test
    fun `each profile page behind the security area reaches the security container`() {
        val navController = NavHostController(RuntimeEnvironment.getApplication()).apply {
            // A ComposeNavigator has to be registered before the graph is set, because composable
            // destinations resolve to it.
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = SecurityContainerDestination.route) {
                composable(SecurityContainerDestination.route, SecurityContainerDestination.arguments) {}
            }
        }
        // Covers five profile pages; each must survive encoding into the route and decoding back
        // out.
        val pages = listOf(
            DestinationTo.Profile.DirectDeposit,
            DestinationTo.Profile.EmployeeRecord,
            DestinationTo.Profile.EmergencyContact,
            DestinationTo.Profile.ResetPassword,
            DestinationTo.Profile.UpdateChallengeQuestions,
        )

        // Each navigate pushes a new entry, so currentBackStackEntry is always the one built from
        // this page's route.
        for (page in pages) {
            navController.navigate(
                SecurityAreaRouter.direction(DestinationTo.SecurityArea.Container(SecurityRedirectNavArgs(page))).route,
            )

            val args = SecurityContainerDestination.argsFrom(navController.currentBackStackEntry!!.arguments)
            // navArgs is nullable; a null result is not equal to any page, so it fails the
            // assertion.
            assertEquals(page, args.navArgs?.destination)
        }
    }
}
