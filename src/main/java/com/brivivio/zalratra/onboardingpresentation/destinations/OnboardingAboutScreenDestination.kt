/*
 * Registers the onboarding about screen as a navigation destination that takes no arguments, so
 * its route is just its base route. Content shows the about screen and passes it a navigator taken
 * from the destination's dependency container.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.profile.menuitems.OnboardingAboutScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OnboardingAboutScreenDestination : OnboardingDirectionDestination {

    /**
     * Returns the object itself as the Direction, because a route without arguments needs nothing
     * built.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "onboarding_about_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require fails at runtime if no OnboardingScreenNavigator was supplied to the
        // dependencies.
        OnboardingAboutScreen(
            navigator = buildDependencies().require<OnboardingScreenNavigator>()
        )
    }
}
