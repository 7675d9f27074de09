package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.profile.menuitems.OnboardingResetPasswordScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OnboardingResetPasswordScreenDestination: OnboardingDirectionDestination {

    /**
     * Calling the object returns itself as a Direction, so navigation calls can pass
     * OnboardingResetPasswordScreenDestination() directly.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "onboarding_reset_password_screen"

    override val route = baseRoute

    /**
     * Composes the reset password screen with an OnboardingScreenNavigator that must already be
     * present in the destination's dependencies.
     */
    @Composable
    override fun DestinationScope<Unit>.Content() {
        OnboardingResetPasswordScreen(
            buildDependencies().require<OnboardingScreenNavigator>()
        )
    }
}
