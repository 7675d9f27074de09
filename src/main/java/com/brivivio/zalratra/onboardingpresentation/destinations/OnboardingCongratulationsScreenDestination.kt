/*
 * Declares the onboarding congratulations screen as an argument-free destination whose route is
 * its fixed base route; invoke() returns the object itself as the Direction, and Content only
 * renders the screen.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.congratulations.OnboardingCongratulationsScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OnboardingCongratulationsScreenDestination : OnboardingDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "onboarding_congratulations_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        OnboardingCongratulationsScreen()
    }
}
