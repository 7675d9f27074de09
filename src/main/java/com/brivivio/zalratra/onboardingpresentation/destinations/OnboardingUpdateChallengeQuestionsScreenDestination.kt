/*
 * Declares a navigation destination with no arguments, so its route is just the base route. Its
 * Content builds the destination's dependencies, takes the onboarding navigator from them, and
 * shows the challenge-questions screen with a back navigator that hands a Boolean result to
 * whichever screen opened it.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.profile.menuitems.OnboardingUpdateChallengeQuestionsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

public object OnboardingUpdateChallengeQuestionsScreenDestination : OnboardingDirectionDestination {

    /**
     * Returns the object itself as the Direction, since a route without arguments has nothing to
     * fill in.
     */
    public operator fun invoke(): Direction = this

    override val baseRoute: String = "onboarding_update_challenge_questions_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        OnboardingUpdateChallengeQuestionsScreen(
            navigator = dependencyContainer.require<OnboardingScreenNavigator>(),
            resultNavigator = (this as DestinationScopeWithNoDependencies<*>).resultBackNavigator<Boolean>(),
        )
    }
}
