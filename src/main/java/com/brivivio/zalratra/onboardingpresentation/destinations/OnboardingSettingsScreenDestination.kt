/*
 * Maps the onboarding settings screen to a navigation route with no arguments and builds it with
 * an OnboardingScreenNavigator required from the destination's dependencies.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.profile.menuitems.OnboardingSettingsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OnboardingSettingsScreenDestination: OnboardingDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "onboarding_settings_screen"

    /**
     * No arguments are declared, so the route is just the base route.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        OnboardingSettingsScreen(
            buildDependencies().require<OnboardingScreenNavigator>()
        )
    }
}
