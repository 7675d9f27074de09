/*
 * Routes the onboarding terms-of-use screen. Its Content asks the dependency container for an
 * Injector and for an AnyScreenNavigator typed on AnyDestination, not the onboarding-specific
 * navigator. It passes both to OnboardingTermsOfUseScreen.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.profile.menuitems.OnboardingTermsOfUseScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OnboardingTermsOfUseScreenDestination : OnboardingDirectionDestination {
    /**
     * Invoking the object returns it as the Direction for navigating here.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "onboarding_terms_of_use_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // buildDependencies is called every time Content composes, and both lookups below read
        // from that one container.
        val dependencyContainer = buildDependencies()
        OnboardingTermsOfUseScreen(
            dependencyContainer.require<Injector>(),
            dependencyContainer.require<AnyScreenNavigator<AnyDestination>>(),
        )
    }
}
