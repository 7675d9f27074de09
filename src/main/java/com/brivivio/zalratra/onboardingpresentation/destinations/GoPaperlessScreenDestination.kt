/*
 * Registers the go-paperless destination, which takes no arguments, so its route is just the base
 * route. Content resolves an OnboardingScreenNavigator and a Boolean result recipient tied to
 * OnboardingSelectSignatureScreenDestination, and passes both to GoPaperlessScreen.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.gopaperless.GoPaperlessScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object GoPaperlessScreenDestination : OnboardingDirectionDestination {
    override val baseRoute: String = "go_paperless_screen"
    override val route: String = baseRoute

    /**
     * The object is itself the Direction, so navigating here needs nothing to be built.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val navigator: OnboardingScreenNavigator = buildDependencies().require()
        // The screen receives the Boolean result that OnboardingSelectSignatureScreenDestination
        // sends back.
        val recipient =
            resultRecipient<OnboardingSelectSignatureScreenDestination, Boolean>()

        GoPaperlessScreen(navigator, recipient)
    }
}
