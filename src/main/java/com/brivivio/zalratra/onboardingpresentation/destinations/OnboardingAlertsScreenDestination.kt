package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.onboardingpresentation.alerts.OnboardingAlertsScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OnboardingAlertsScreenDestination : OnboardingDirectionDestination {
    /**
     * Lets callers write OnboardingAlertsScreenDestination() to get a Direction; the object is its
     * own, argument-free Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "onboarding_alerts_screen"
    /**
     * Nothing is appended, so route equals baseRoute; DestinationScope<Unit> likewise carries no
     * navigation arguments.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Throws ClassCastException if buildDependencies() returns another container type.
        val dependencyContainer = buildDependencies()
        // Navigator comes before Injector here; each cast throws if the registered dependency has
        // a different type.
        OnboardingAlertsScreen(
            dependencyContainer.require(
                OnboardingScreenNavigator::class,
                false
            ) as OnboardingScreenNavigator,
            dependencyContainer.require(
                Injector::class,
                false
            ) as Injector
        )
    }
}
