/*
 * Routes the signature demo screen. It builds the dependency container and passes only its
 * OnboardingScreenNavigator to SignatureDemoScreen.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.signature.SignatureDemoScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SignatureDemoScreenDestination : OnboardingDirectionDestination {
    /**
     * Lets callers write SignatureDemoScreenDestination() to get this object as a navigation
     * Direction.
     */
    operator fun invoke(): Direction = this

    /**
     * Unlike the other routes here, this base route has no onboarding prefix. The route reuses it
     * unchanged because there are no arguments.
     */
    override val baseRoute: String = "signature_demo_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Only the navigator is resolved, with no Injector.
        SignatureDemoScreen(
            buildDependencies().require<OnboardingScreenNavigator>()
        )
    }
}
