/*
 * Declares a route with no arguments for the signature drawing screen, so invoke returns the
 * object itself as its Direction. Content gives the screen a result navigator typed to Boolean,
 * and through it the screen returns a Boolean to whoever opened it.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.signature.OnboardingSignatureDrawScreen
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OnboardingSignatureDrawScreenDestination : OnboardingDirectionDestination {
    override val route: String = "onboarding_signature_draw_screen"

    override val baseRoute: String = "onboarding_signature_draw_screen"

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        OnboardingSignatureDrawScreen(
            resultBackNavigator<Boolean>()
        )
    }
}
