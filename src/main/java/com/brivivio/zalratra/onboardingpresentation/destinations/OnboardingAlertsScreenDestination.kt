/*
 * Routes the onboarding alerts screen. The object is both the navigation Direction and the
 * destination. Its Content builds the dependency container, takes an OnboardingScreenNavigator and
 * an Injector from it, and passes them to OnboardingAlertsScreen in that order.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.onboardingpresentation.alerts.OnboardingAlertsScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OnboardingAlertsScreenDestination : OnboardingDirectionDestination {
    /**
     * Calling OnboardingAlertsScreenDestination() returns this object as the Direction to navigate
     * to.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "onboarding_alerts_screen"
    /**
     * The route is the bare base route because the destination takes no arguments, which matches
     * DestinationScope<Unit>.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        // Each require throws if no dependency of that type is registered.
        OnboardingAlertsScreen(
            dependencyContainer.require<OnboardingScreenNavigator>(),
            dependencyContainer.require<Injector>(),
        )
    }
}
