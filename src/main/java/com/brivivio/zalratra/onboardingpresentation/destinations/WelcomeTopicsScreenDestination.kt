/*
 * Registers WelcomeTopicsScreen as a destination with no arguments, so its route is just its base
 * route. Content builds the dependency container, takes the OnboardingScreenNavigator from it and
 * passes it to the screen.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.welcometopics.WelcomeTopicsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object WelcomeTopicsScreenDestination : OnboardingDirectionDestination {
    override val baseRoute = "welcome_topics_screen"
    override val route = baseRoute

    /**
     * The object is itself the Direction, since there are no arguments to encode into the route.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        val onboardingScreenNavigator = dependencyContainer.require<OnboardingScreenNavigator>()
        WelcomeTopicsScreen(
            navigator = onboardingScreenNavigator,
        )
    }
}
