/*
 * Binds the e-sign agreement screen to a fixed route that takes no arguments, so the object serves
 * as its own Direction. Content fetches an OnboardingScreenNavigator from the built dependencies
 * and passes it to the screen.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.profile.menuitems.OnboardingEsignAgreementScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OnboardingEsignAgreementScreenDestination : OnboardingDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "onboarding_esign_agreement_screen"

    /**
     * The route equals baseRoute because no argument placeholders are appended to it.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        OnboardingEsignAgreementScreen(
            navigator = buildDependencies().require<OnboardingScreenNavigator>(),
        )
    }
}
