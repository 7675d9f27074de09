/*
 * Registers the onboarding account deletion screen as a navigation destination that takes no
 * arguments, so its route is just its base route. Content shows the deletion screen and passes it
 * a navigator taken from the destination's dependency container.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.profile.menuitems.OnboardingAccountDeletionScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OnboardingAccountDeletionScreenDestination : OnboardingDirectionDestination {

    /**
     * Returns the object itself as the Direction, because there are no arguments to encode.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "onboarding_account_deletion_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require fails at runtime if no OnboardingScreenNavigator was supplied to the
        // dependencies.
        OnboardingAccountDeletionScreen(
            navigator = buildDependencies().require<OnboardingScreenNavigator>()
        )
    }
}
