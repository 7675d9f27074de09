/*
 * Routes the onboarding demo content screen. It resolves an Injector and an
 * OnboardingScreenNavigator from the destination's dependency container and passes both to
 * OnboardingDemoContentScreen, Injector first.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.onboardingpresentation.demo.OnboardingDemoContentScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OnboardingDemoContentScreenDestination : OnboardingDirectionDestination {
    operator fun invoke(): Direction = this

    override val baseRoute: String = "onboarding_demo_content_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        // Unlike the other destinations here, each dependency is looked up by explicit class with
        // false as the second argument, and the result is cast with as. A registered object of
        // another type therefore fails at the cast with a ClassCastException.
        OnboardingDemoContentScreen(
            dependencyContainer.require(
                Injector::class,
                false
            ) as Injector,
            dependencyContainer.require(
                OnboardingScreenNavigator::class,
                false
            ) as OnboardingScreenNavigator
        )
    }
}
