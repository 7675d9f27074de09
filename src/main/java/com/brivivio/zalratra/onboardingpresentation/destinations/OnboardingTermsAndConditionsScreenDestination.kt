/*
 * Declares a route with no arguments for the terms and conditions screen, so invoke returns the
 * object itself as its Direction. Content builds the dependency container and requires an
 * OnboardingScreenNavigator from it, which the screen receives for its navigation.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.profile.menuitems.OnboardingTermsAndConditionsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OnboardingTermsAndConditionsScreenDestination : OnboardingDirectionDestination {
    override val route: String = "onboarding_terms_and_conditions_screen"

    override val baseRoute: String = "onboarding_terms_and_conditions_screen"

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        OnboardingTermsAndConditionsScreen(
            buildDependencies().require<OnboardingScreenNavigator>()
        )
    }
}
