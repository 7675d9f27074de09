/*
 * Registers the notification preferences screen as a destination with no arguments, so its route
 * is just its base route and invoke returns the object itself as the Direction. Content resolves
 * an OnboardingScreenNavigator from the built dependencies and passes it to the screen.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.profile.OnboardingNotificationPreferencesScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Notification preferences destination.
 */
object OnboardingNotificationPreferencesScreenDestination : OnboardingDirectionDestination {

    override val baseRoute: String = "onboarding_notification_preferences_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require throws if no OnboardingScreenNavigator was provided to this destination's
        // dependencies.
        val navigator = buildDependencies()
            .require<OnboardingScreenNavigator>()

        OnboardingNotificationPreferencesScreen(navigator)
    }

    /** Builds the notification preferences screen direction. */
    operator fun invoke(): Direction = this
}
