/*
 * Registers the notifications screen as an argument-less destination whose route equals its base
 * route, with invoke returning the object itself as the Direction. When shown, it obtains the
 * required OnboardingScreenNavigator from the built dependencies and passes it to the screen.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.alerts.OnboardingNotificationsScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Notifications destination.
 */
object OnboardingNotificationsScreenDestination : OnboardingDirectionDestination {

    override val baseRoute: String = "onboarding_notifications_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Fails at composition if the navigation host supplied no OnboardingScreenNavigator
        // dependency.
        val navigator = buildDependencies()
            .require<OnboardingScreenNavigator>()

        OnboardingNotificationsScreen(navigator)
    }

    /** Builds the notifications screen direction. */
    operator fun invoke(): Direction = this
}
