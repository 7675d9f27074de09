/*
 * Hosts the onboarding home screen at a fixed route that takes no arguments and wires it to the
 * nearly-done screen's result. Content obtains the OnboardingScreenNavigator and creates a
 * ResultRecipient keyed to OnboardingNearlyDoneScreenDestination with a Boolean payload. It then
 * passes both to OnboardingHomeScreen, so the home screen can react when that destination returns
 * a value.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.home.OnboardingHomeScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object OnboardingHomeScreenDestination : OnboardingDirectionDestination {

    /**
     * invoke returns the object itself, so callers can write OnboardingHomeScreenDestination() to
     * get a Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "onboarding_home_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val navigator = buildDependencies().require<OnboardingScreenNavigator>()
        // Receives the Boolean result sent back from the nearly-done screen
        val resultRecipient: ResultRecipient<OnboardingNearlyDoneScreenDestination, Boolean> =
            resultRecipient<OnboardingNearlyDoneScreenDestination, Boolean>()
        OnboardingHomeScreen(
            navigator = navigator,
            resultRecipient = resultRecipient,
        )
    }
}
