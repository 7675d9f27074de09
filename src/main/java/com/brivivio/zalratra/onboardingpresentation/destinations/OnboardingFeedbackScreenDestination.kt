/*
 * Binds the feedback screen to a fixed route that takes no arguments, with the object itself
 * acting as the Direction. Unlike the other onboarding destinations here, its Content requires a
 * generic AnyScreenNavigator typed to AnyDestination rather than the onboarding-specific
 * navigator.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.profile.menuitems.OnboardingFeedbackScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OnboardingFeedbackScreenDestination : OnboardingDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "onboarding_feedback_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require throws if this exact generic type was never registered.
        OnboardingFeedbackScreen(
            navigator = buildDependencies().require<AnyScreenNavigator<AnyDestination>>(),
        )
    }
}
