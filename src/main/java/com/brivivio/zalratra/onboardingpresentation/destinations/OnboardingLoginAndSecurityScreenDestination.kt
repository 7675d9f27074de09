/*
 * Declares an argument-free destination for the login and security screen. It gives the screen a
 * generic screen navigator from the dependency container and a recipient for Boolean results from
 * the challenge-questions update destination.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.profile.menuitems.OnboardingLoginAndSecurityScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OnboardingLoginAndSecurityScreenDestination : OnboardingDirectionDestination {
    override val baseRoute: String = "onboarding_login_and_security_screen"

    /**
     * There are no path arguments, so the route is just the base route.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
    val dependenciesContainerBuilder = buildDependencies()

  
        val anyScreenNavigatorDependency =
            dependenciesContainerBuilder.require<AnyScreenNavigator<AnyDestination>>()

            OnboardingLoginAndSecurityScreen(
                navigator = anyScreenNavigatorDependency,  challengeQuestionsResultRecipient = resultRecipient<OnboardingUpdateChallengeQuestionsScreenDestination, Boolean>())
    }

    /**
     * The object itself serves as the Direction, since it has no arguments to encode.
     */
    operator fun invoke(): Direction = this
}
