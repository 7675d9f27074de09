/*
 * Registers the onboarding profile screen as an argument-free navigation destination, and when
 * composed hands that screen an OnboardingScreenNavigator taken from the destination's dependency
 * container.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.profile.OnboardingProfileScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OnboardingProfileScreenDestination: OnboardingDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "onboarding_profile_screen"

    /**
     * With no navigation arguments to append, the full route is simply the base route string.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        OnboardingProfileScreen(
            buildDependencies().require<OnboardingScreenNavigator>()
        )
    }
}
